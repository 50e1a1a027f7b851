/*
 * Routes link clicks inside MicroWebviewActivity's WebView and tracks each page load.
 * shouldOverrideUrlLoading sends marked URLs to an external viewer, launches the app with package
 * com.tencent.mm when it is installed, opens the order list in MyOrderwebActivity, and otherwise
 * loads the URL in place. onPageStarted stores every URL in the activity's currentUrl and finishes
 * the activity when a closing order-list page starts; onPageFinished dismisses the shared loading
 * dialog.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbera.bear.main.App;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.ToastUtil;

class CommonWebClient extends WebViewClient {
	/**
	 * The hosting activity; every intent this client builds is started from it, and its currentUrl
	 * is rewritten on each page start.
	 */
	final MicroWebviewActivity activity;

	CommonWebClient(MicroWebviewActivity microWebviewActivity) {
		this.activity = microWebviewActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		try {
			// Matching is by substring anywhere in the URL; the ACTION_VIEW intent lets the system
			// choose the handler.
			if (paramString.contains("Openwithbrowser")) {
				Intent localIntent = new Intent();
				localIntent.setAction("android.intent.action.VIEW");
				Uri uri = Uri.parse(paramString);
				localIntent.setData(uri);
				this.activity.startActivity(localIntent);
			} else if (paramString.contains("com.tencent.mm")) {
				if(activity.isAppInstalled("com.tencent.mm")){
					PackageManager packageManager = null;
					try {
						packageManager = this.activity.getPackageManager();
						Intent localIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
						this.activity.startActivity(localIntent);
					} catch (Exception e) {
					}
				} else {
					ToastUtil.showToast("您没有安装微信，请去微信官方下载正版微信");

				}
			}else if(paramString.contains("orderlist.htm?ordernum")){
				// The clicked URL is not passed on; a new order-list URL is built from
				// App.mainUrl, the user id, type=4 and the API client's shared query string.
				Intent it = new Intent(activity, MyOrderwebActivity.class);
				it
						.putExtra("url", App.mainUrl + "weishop/html/orderlist.htm?userid="
								+ App.userId + "&type=4" + "&"
								+ ApiClient.getInstance().queryString);
				activity.startActivity(it);
			} else {
				paramWebView.loadUrl(paramString);
			}
		} catch (Exception e) {
			ToastUtil.showToast("网络异常！");
		}
		// Every branch returns true, so the WebView never navigates by itself; the last branch's
		// loadUrl keeps ordinary links inside this view.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		this.activity.currentUrl = url;
		try {
			// "type%3Dclose" is percent-encoded type=close, so it matches only when the flag is
			// nested encoded inside the URL.
			if (this.activity.currentUrl.contains("orderlist")
					&& this.activity.currentUrl.contains("type%3Dclose")) {
				this.activity.thisActivity.finish();
			}
		} catch (Exception e) {
			this.activity.finish();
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
