/*
 * Callback for a request from the message screen whose reply is only logged. On success it writes
 * the body to the log under the drag tag. Both outcomes are passed on to the base class.
 */
package com.belbera.bear.activity;

import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

class MyMsgLogCallBack extends AjaxCallBack {
	final MyMsgListActivity activity;

	MyMsgLogCallBack(MyMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		logResponse((String) obj);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	public void logResponse(java.lang.String t) {
		Log.i("drag", t);
		super.onSuccess(t);
	}
}
