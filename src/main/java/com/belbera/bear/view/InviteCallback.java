/*
 * Parses the reply to an inviter-ID reward request made by InviteClickListener, reaching its
 * dialog through parent. "Failure" shows msg; the already-linked message also stores inputredpack
 * as 1 and dismisses. Any other code is success: redRewardText becomes App.ratio, inputredpack is
 * stored as 1, msg is parsed as the balance and shown when HomeActivity is current, and the dialog
 * closes.
 */
package com.belbera.bear.view;

import android.util.Log;

import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 邀请按钮的回调
 *
 */
 class InviteCallback extends AjaxCallBack {

	final InviteClickListener parent;

	InviteCallback(InviteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		Log.i("drag", response);
		try {
			JSONObject JsonObj = new JSONObject(response);
			String code = JsonObj.getString("code");
			String msg = JsonObj.getString("msg");
			if (code.equals("Failure")) {
				if (msg.equals("已存在师徒关系")) {
					ToastUtil.showToast("已存在师徒关系");
					SettingsStore.saveIntSetting("inputredpack", 1);
					parent.dialog.dismiss();
				} else {
					ToastUtil.showToast(msg);
				}

			} else {
				ToastUtil.showToast("恭喜你，成功领取红包奖励!");
				App.ratio = Double.parseDouble(parent.dialog.redRewardText);
				SettingsStore.saveIntSetting("inputredpack", 1);
				double balance = Double.parseDouble(msg);
				if (CustomDialog.activity instanceof HomeActivity) {
					((HomeActivity) CustomDialog.activity).showMoney(balance);
				}
				parent.dialog.dismiss();
			}

		} catch (Exception e) {
			// A malformed body or a non-numeric msg or redRewardText ends up here and leaves the
			// dialog open.
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
	}

}
