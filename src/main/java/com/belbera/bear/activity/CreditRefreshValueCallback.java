/*
 * Receives a string value through the WebView ValueCallback interface and routes it to
 * refreshCredits, which only writes a log line and does not use the value.
 */
package com.belbera.bear.activity;

import android.util.Log;
import android.webkit.ValueCallback;

class CreditRefreshValueCallback
        implements ValueCallback<String>
{
    final CreditActivity activity;

    CreditRefreshValueCallback(CreditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value)
    {
        refreshCredits(value);
    }

    public void refreshCredits(String value) {
        Log.e("credits", "刷新积分");
    }
}
