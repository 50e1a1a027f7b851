/*
 * Parses the reply to the red-packet claim sent by RedPacketClickListener. Unlike InviteCallback,
 * every "Failure" code stores inputredpack as 1 and closes the dialog; the already-linked message
 * only adds a toast. Other codes mean success: redPageRewardText becomes App.ratio, msg is parsed
 * as the balance and shown when HomeActivity is current, and the dialog is dismissed.
 */
package com.belbera.bear.view;

import android.util.Log;

import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class RedPacketCallback extends AjaxCallBack {

	final RedPacketClickListener parent;

	RedPacketCallback(RedPacketClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		// super.onSuccess runs before parsing, so it receives the reply even when the JSON is
		// malformed.
		super.onSuccess(response);
		Log.i("drag", response);
		try {
			JSONObject JsonObj = new JSONObject(response);
			String code = JsonObj.getString("code");
			String msg = JsonObj.getString("msg");
			if (code.equals("Failure")) {
				if (msg.equals("已存在师徒关系")) {
					ToastUtil.showToast("已存在师徒关系");
					parent.dialog.dismiss();
				}
				// This is outside the inner if, so a failure with any message still sets
				// inputredpack to 1.
				SettingsStore.saveIntSetting("inputredpack", 1);
				parent.dialog.dismiss();
			} else {
				ToastUtil.showToast("恭喜你，成功领取红包奖励!");
				App.ratio = Double.parseDouble(parent.dialog.redPageRewardText);
				SettingsStore.saveIntSetting("inputredpack", 1);
				double balance = Double.parseDouble(msg);
				if (CustomDialog.activity instanceof HomeActivity) {
					((HomeActivity) CustomDialog.activity).showMoney(balance);
				}
				parent.dialog.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {

		super.onFailure(t, strMsg, errorMsg);

	}

}
