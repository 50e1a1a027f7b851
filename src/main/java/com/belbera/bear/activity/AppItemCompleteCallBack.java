/*
 * Handles the server reply to a task-completion request from the app item screen. The reply
 * arrives as a String and is parsed as JSON. Only a Failure code with one of two known msg texts
 * leads to an action: logging out for the other-device case, or showing the account-error dialog.
 * Every other reply is ignored.
 */
package com.belbera.bear.activity;

import android.util.Log;

import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.belbera.bear.view.CustomDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AppItemCompleteCallBack extends AjaxCallBack {

	private final AppItemActivity activity;

	AppItemCompleteCallBack(AppItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object JSON) {
		handleCompleteResult((String) JSON);
	}

	public void handleCompleteResult(String JSON) {
		// The base class handler runs before any parsing, so it also sees malformed replies.
		super.onSuccess(JSON);
		Log.i("WebActivity", "完成任务的接口：" + JSON);
		try {
			JSONObject json = new JSONObject(JSON);
			// getString throws JSONException when code is missing, and the catch below only prints
			// it, so such a reply does nothing.
			String code = json.getString("code");
			if (code != null && code.equals("Failure")) {
				String msg = json.getString("msg");
				if (msg != null && msg.equals("不是当前设备")) {
					// 该账号已在其他设备上登录
					App.logoutOnOtherDevice(activity);
				} else if (msg != null && msg.equals("帐号被禁用")) {
					// 显示账号被禁用对话框
					CustomDialog.getInstance(activity,
							R.layout.dialog_accounterror_layout,
							R.style.dialog_untran).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// Transport failures get no handling beyond the base class.
		super.onFailure(t, errorNo, strMsg);
	}

}
