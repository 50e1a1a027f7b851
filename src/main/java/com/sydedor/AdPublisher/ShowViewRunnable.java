package com.sydedor.AdPublisher;

import android.view.View;

//页面加载完成后显示WebView
class ShowViewRunnable implements Runnable {
	final AdsOffersWebView activity;

	ShowViewRunnable(AdsOffersWebView activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.webView != null) {
			activity.webView.setVisibility(View.VISIBLE);
		}
	}
}
