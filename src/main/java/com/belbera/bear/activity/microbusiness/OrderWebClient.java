/*
 * WebView client for MyOrderwebActivity that decides what each link on the order pages does. A
 * link to com.tencent.mm launches that app; while the reward page, a closing order list or an
 * empty URL is current, the activity is popped from App.activities and finished; custom-scheme
 * links from the app's own pages start a native activity named in the link, with an extra taken
 * from its JSON parameter. onPageStarted records currentUrl, which those checks read, and finishes
 * on the same pages.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbera.bear.main.App;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class OrderWebClient extends WebViewClient {
	final MyOrderwebActivity activity;

	OrderWebClient(MyOrderwebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {

		// Stays false, so the terminal-page returns let the WebView load the link itself; every
		// other path returns true.
		boolean flag = false;
		try {
			Uri ur = Uri.parse(paramString);
			// Only this test reads the clicked URL; the next three read currentUrl, the page last
			// started, so any click on such a page closes the activity.
			if (paramString.contains("act=com.tencent.mm")) {
				if(activity.isAppInstalled("com.tencent.mm")){
					Intent intent = activity.getPackageManager()
							.getLaunchIntentForPackage("com.tencent.mm");
					activity.startActivity(intent);
				}else{
					ToastUtil.showToast("您没有安装微信，请去微信官方下载正版微信");
				}
			}  else if(activity.currentUrl.contains("orderreward.htm?userid")){
				// Leaving the finished order flow: drop this page from the activity stack
				if(App.activities.get(App.activities.size()-1) instanceof MyOrderwebActivity){
					App.activities.remove(App.activities.size()-1);
				}
				activity.finish();
				return flag;
			}
			else if (activity.currentUrl.contains("orderlist")
					&& activity.currentUrl.contains("type%3Dclose")) {
				// An empty App.activities makes get throw, and the outer catch still finishes the
				// activity.
				if(App.activities.get(App.activities.size()-1) instanceof MyOrderwebActivity){
					App.activities.remove(App.activities.size()-1);
				}
				activity.finish();
				return flag;
			}else if(activity.currentUrl.equals("")){
				if(App.activities.get(App.activities.size()-1) instanceof MyOrderwebActivity){
					App.activities.remove(App.activities.size()-1);
				}
				activity.finish();
			}else if (ur.getScheme().equals("openzcx")
					&& ur.getHost().equals("baohulove.com")) {
				// "act" names the activity to open, "param" carries its extras as JSON; only the
				// app's own pages may ask
				if (!App.isOwnPage(activity.currentUrl)) {
					return true;
				}
				// "act" is a class name resolved inside App.packageName when the intent is built.
				String paramContent = ur.getQueryParameter("act");
				try {
					JSONObject jsonObj = null;
					try {
						String json = ur.getQueryParameter("param");
						// The parameter is URL-decoded and escaped quotes restored before parsing,
						// e.g. {&quot;id&quot;:&quot;5&quot;} becomes {"id":"5"}.
						json = URLDecoder.decode(json,"utf-8");
						json = json.replace("&quot;", "\"");
						jsonObj = new JSONObject(json);
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					try {
						// For OrderConfirmActivity with a non-empty img the link becomes a share
						// of title, url, img, type and desc; a missing key is swallowed and the
						// link falls through to the launch.
						if ("com.belbera.bear.activity.microbusiness.OrderConfirmActivity".equals(paramContent)) {
							if(!jsonObj.getString("img").equals("")){
								activity.shareContent(jsonObj.getString("title"), 
										jsonObj.getString("url"), 
										jsonObj.getString("img"), 
										jsonObj.getString("type"),
										jsonObj.getString("desc"));
								return true;
							}
						}
					} catch (Exception e) {
					}
					Intent intent = new Intent();
					intent
							.setComponent(
									new ComponentName(App.packageName,
											paramContent));
					try {
						// Only the first JSON key becomes an extra, as a string, followed by
						// type=2; a JSONException skips both, yet the activity still starts.
						intent.putExtra(jsonObj.names().getString(0),
								jsonObj.getString(jsonObj.names().getString(
										0)));
						intent.putExtra("type", 2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					activity.startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				paramWebView.loadUrl(paramString);
			}
		} catch (Exception ioexception) {
			// Any other exception, such as a link without scheme or host, finishes the activity.
			ioexception.printStackTrace();
			activity.finish();
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		// Written before the checks so that shouldOverrideUrlLoading tests the page now loading.
		activity.currentUrl = url;
		try {
			if(activity.currentUrl.contains("orderreward.htm?userid")){
				activity.finish();
			}else	if (activity.currentUrl.contains("orderlist")
					&& activity.currentUrl.contains("type%3Dclose")) {
				activity.finish();
			}else if(activity.currentUrl.equals("")){
				activity.finish();
			}
		} catch (Exception e) {
			activity.finish();
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		LoadingDialogUtil.dismiss();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
