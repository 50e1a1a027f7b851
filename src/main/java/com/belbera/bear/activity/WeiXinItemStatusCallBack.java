/*
 * Maps a task-status reply to one of two item-screen displays. A Failure code calls showTaskState,
 * a Success code calls showTaskDone, and any other code or an unparsable body changes nothing.
 */
package com.belbera.bear.activity;

import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WeiXinItemStatusCallBack extends AjaxCallBack {

	private final WeiXinItemActivity activity;

	WeiXinItemStatusCallBack(WeiXinItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object JSON) {
		handleStatus((String) JSON);
	}

	public void handleStatus(String JSON) {
		Log.i("drag", JSON);
		super.onSuccess(JSON);
		try {
			JSONObject json = new JSONObject(JSON);
			// Only code is read, so a reply without msg still reaches a branch; a missing code
			// throws and is only printed.
			String code = json.getString("code");
			if (code != null && code.equals("Failure")) {
				activity.showTaskState();
			} else if (code != null && code.equals("Success")) {
				activity.showTaskDone();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

}
