/*
 * Receives the server's reply to an operation-log upload from BaseInfoFragment.logEvent and writes
 * it to the debug log. Failures go only to the base callback, with no message to the user.
 */
package com.belbera.bear.fragment;

import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

class LogCallBack extends AjaxCallBack {
	final BaseInfoFragment owner;

	LogCallBack(final BaseInfoFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object t) {
		this.handleLog((String) t);
	}

	public void handleLog(String t) {
		super.onSuccess(t);
		Log.d("drag", "操作日志＝＝" + t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {

		super.onFailure(t, errorNo, strMsg);
	}

}
