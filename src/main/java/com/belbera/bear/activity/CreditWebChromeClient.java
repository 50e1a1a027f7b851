/*
 * Hooks the WebView page-title event and hands both the view and the received title to the credit
 * activity's onTitleReceived.
 */
package com.belbera.bear.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CreditWebChromeClient extends WebChromeClient
{
    final CreditActivity activity;

    CreditWebChromeClient(CreditActivity activity)
    {
        this.activity = activity;
    }

    public void onReceivedTitle(WebView view, String title)
    {
        activity.onTitleReceived(view, title);
    }
}
