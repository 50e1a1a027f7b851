/*
 * Handles the server reply to a task-claim request for the app item screen. A Success code stores
 * an int setting of 1, keyed by the task's getAppBaginfo() value plus a fixed suffix. A Failure
 * code shows a retry toast and may log out or show the account-error dialog. Any code other than
 * Failure sets the activity's claimStep to 1. Network failures show the same retry toast.
 */
package com.belbera.bear.activity;

import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AppItemReceiveCallBack extends AjaxCallBack {

	private final AppItemActivity activity;

	AppItemReceiveCallBack(AppItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object JSON) {
		handleReceiveResult((String) JSON);
	}

	public void handleReceiveResult(String JSON) {
		super.onSuccess(JSON);
		try {
			JSONObject json = new JSONObject(JSON);
			String code = json.getString("code");
			// Both code and msg are read before any branching, so a reply without msg throws here
			// and skips every branch, even on Success.
			String msg = json.getString("msg");
			if ("Success".equals(code)) {
				// Example: if getAppBaginfo() returns a package string P, the key is P followed by
				// the fixed suffix text.
				SettingsStore.saveIntSetting(
						activity.taskBean.getAppBaginfo() + "领取任务", 1);
			}
			if (code != null && code.equals("Failure")) {
				ToastUtil.showToast("任务领取失败，请重新点击下载！");
				if (msg != null && msg.equals("不是当前设备")) {
					// 该账号已在其他设备上登录
					App.logoutOnOtherDevice(activity);
				} else if (msg != null && msg.equals("帐号被禁用")) {
					// 显示账号被禁用对话框
					CustomDialog.getInstance(activity,
							R.layout.dialog_accounterror_layout,
							R.style.dialog_untran).show();
				}
			} else {
				// Reached for Success and for any other code that is not Failure.
				activity.claimStep = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showToast("任务领取失败，请重新点击下载！");
		
	}

}
