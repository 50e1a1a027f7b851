/*
 * Receives the server reply to an operation-log request and only writes it to the debug log under
 * the drag tag; failures go straight to the superclass with no message to the user.
 */
package com.belbera.bear.activity;

import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

class OperationLogCallback extends AjaxCallBack<Object>
{
    final BaseActivity activity;

    OperationLogCallback(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        logResponse((String) o);
    }

    public void logResponse(String t) {
        super.onSuccess(t);
        Log.d("drag", "操作日志＝＝" + t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
    }
}
