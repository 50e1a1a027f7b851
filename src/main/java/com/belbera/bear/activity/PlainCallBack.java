/*
 * Callback that passes the body string and any failure straight to AjaxCallBack's defaults without
 * handling either itself.
 */
package com.belbera.bear.activity;

import net.tsz.afinal.http.AjaxCallBack;

class PlainCallBack extends AjaxCallBack {
    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        handleSuccess(result);
    }

    public void handleSuccess(String result) {
        super.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }
}
