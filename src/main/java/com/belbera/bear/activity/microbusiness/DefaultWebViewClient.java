/*
 * Web view client for the member center that leaves URL loading to the default WebViewClient
 * behavior; it only stores the activity reference.
 */
package com.belbera.bear.activity.microbusiness;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DefaultWebViewClient extends WebViewClient {
    final MeCenterActivity activity;

    DefaultWebViewClient(MeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
