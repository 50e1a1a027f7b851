package com.belbera.bear.activity.microbusiness;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the shop page: links open in the same view.
 */
class StoreWebViewClient extends WebViewClient {
	final MyStoreWebActivity activity;

	StoreWebViewClient(MyStoreWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
