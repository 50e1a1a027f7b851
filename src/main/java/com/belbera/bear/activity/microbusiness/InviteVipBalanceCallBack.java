/*
 * Handles the reply to the balance request for InviteVipActivity. onSuccess passes the body on as
 * a String. When "code" is "Success", totalRewardText shows the "msg" value followed by 元. Every
 * other outcome, including a transport failure, ends in the same network-failure toast.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class InviteVipBalanceCallBack extends AjaxCallBack<Object> {

	final InviteVipActivity activity;

	InviteVipBalanceCallBack(InviteVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleBalanceResponse((String) t);
	}

	public void handleBalanceResponse(String t) {
		super.onSuccess(t);
		try {
			JSONObject jsonObj = new JSONObject(t);
			String code = jsonObj.getString("code");
			String msg = jsonObj.getString("msg");
			if (code.equals("Success")) {
				activity.totalRewardText.setText(msg + "元");
			} else {
				ToastUtil.showToast("网络链接失败！");
			}
		} catch (Exception e) {
			ToastUtil.showToast("网络链接失败！");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showToast("网络链接失败！");
	}

}
