/*
 * A WebView that shows the offer wall, exposes a JS bridge named "AdPublisher" and forwards page
 * events to one AdsViewListener. loadUrl remembers the host of the URL it was asked to load as the
 * allowed host, while onPageStarted tracks the host of whatever page is actually showing. Only
 * when the two match, ignoring case, does the bridge hand out the device id or store offers.
 * Bridge calls arrive off the UI thread, so the UI-facing ones are posted to the view before the
 * listener sees them. Call setListener and setDeviceId before the page uses the bridge; until then
 * events are dropped and the id is "".
 */
package com.sydedor.AdPublisher.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydedor.AdPublisher.data.AdOffer;
import com.sydedor.AdPublisher.data.AdOfferStore;
import com.sydedor.AdPublisher.service.AdsService;

import org.json.JSONObject;

//应用墙页面；页面通过JS对象"AdPublisher"调用宿主
public class AdWebView extends WebView {
	private AdsViewListener listener;
	private String deviceId = "";
	private String allowedHost;
	/**
	 * Written by onPageStarted on the UI thread and read by bridge methods on the JS thread, hence
	 * volatile.
	 */
	private volatile String pageHost;

	public AdWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Every navigation, including redirects and followed links, replaces pageHost, so
				// a page on another host stops counting as the wall.
				pageHost = url == null ? null : Uri.parse(url).getHost();
				if (listener != null) {
					listener.clearLoadFailed();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (listener != null) {
					listener.onLoadError(errorCode, description, failingUrl);
				}
			}
		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (listener != null) {
					listener.updateProgress(newProgress);
				}
			}
		});
		addJavascriptInterface(new JsBridge(), "AdPublisher");
	}

	@Override
	public void loadUrl(String url) {
		String host = url == null ? null : Uri.parse(url).getHost();
		// A URL with no host, such as a data or about URL, leaves both hosts as they were.
		if (host != null) {
			allowedHost = host;
			pageHost = host;
		}
		super.loadUrl(url);
	}

	//只有应用墙自己的页面可以读设备号、下发任务
	private boolean isWallPage() {
		// equalsIgnoreCase(null) is false, so a page with no host never passes.
		return allowedHost != null && allowedHost.equalsIgnoreCase(pageHost);
	}

	public void setListener(AdsViewListener listener) {
		this.listener = listener;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	//页面JS调用（在JS线程），事件转到主线程交给listener
	class JsBridge {
		@JavascriptInterface
		public String getDeviceId() {
			return isWallPage() ? deviceId : "";
		}

		//保存页面下发的任务（JSON：id, offer_id, package_name, message, detail, download_url, md5, delay_seconds, seconds, server_time）
		@JavascriptInterface
		public void addOffer(String json) {
			if (!isWallPage()) {
				return;
			}
			try {
				JSONObject obj = new JSONObject(json);
				AdOfferStore.getInstance(getContext()).saveOffer(new AdOffer(obj));
				// optLong gives 0 when server_time is missing, so the offer is still saved but no
				// new-task request is sent.
				if (obj.optLong("server_time") > 0) {
					AdsService.sendNewTaskGet(getContext(), obj.optLong("server_time"));
				}
			} catch (Exception e) {
			}
		}

		@JavascriptInterface
		public void claimReward(final String orderId, final String state) {
			// The listener call is posted so it runs on the view's UI thread rather than the JS
			// thread that called in.
			post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.claimReward(orderId, state);
					}
				}
			});
		}

		@JavascriptInterface
		public void showLoading(final boolean isLoading, final String message) {
			post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.showLoading(isLoading, message);
					}
				}
			});
		}

		@JavascriptInterface
		public void goBack() {
			post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.goBack();
					}
				}
			});
		}

		@JavascriptInterface
		public void close() {
			post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.close();
					}
				}
			});
		}
	}
}
