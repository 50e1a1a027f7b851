package com.belbera.bear.activity.microbusiness;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbera.bear.util.LoadingDialogUtil;

/**
 * WebViewClient of the question-detail page: links open in the same view, and the loading
 * dialog shown in onCreate is closed once a page has loaded.
 */
class ProblemWebViewClient extends WebViewClient {
	final MicroWebviewActivity activity;

	ProblemWebViewClient(MicroWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		LoadingDialogUtil.dismiss();
	}
}
