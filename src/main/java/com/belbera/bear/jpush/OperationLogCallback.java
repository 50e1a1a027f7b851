/*
 * Receives the result of an operation-log request sent by MyReceiver: a success response is cast
 * to String and logged, and a failure goes to the base class unchanged.
 */
package com.belbera.bear.jpush;

import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

class OperationLogCallback extends AjaxCallBack {
    final MyReceiver receiver;

    OperationLogCallback( MyReceiver myreceiver) {
        super();
        this.receiver = myreceiver;
    }

    @Override
    public void onSuccess(Object obj) {
        logResponse((String) obj);
    }

    public void logResponse(String str) {
        super.onSuccess(str);
        Log.d("drag", "操作日志＝＝" + str);
    }

    @Override
    public void onFailure(Throwable th, int i, String str) {
        super.onFailure(th, i, str);
    }
}
