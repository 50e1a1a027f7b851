/*
 * Handles the account info reply for MyAccountFragment: a code of Success carries msg as
 * volume&reward, which is stored on the fragment and redrawn.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 请求账户信息的回调
 */
class MyAccountCallback extends AjaxCallBack {
	final MyAccountFragment fragment;

	MyAccountCallback(MyAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object t) {
		parseAccountInfo((String) t);
	}

	/**
	 * 解析轻量帐号信息
	 */
	public void parseAccountInfo(String result) {
		super.onSuccess(result);

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(result);
			// A non-Success code only shows a toast and leaves the displayed values unchanged.
			if ("Success".equals(jsonObject.getString("code"))) {
				String string = jsonObject.getString("msg");
				// For example, msg 12&35.5 splits into volume 12 and reward 35.5; any other number
				// of parts leaves the old values in place.
				fragment.splitValues = string.split("&");
				if (fragment.splitValues.length == 2) {
					fragment.volume = fragment.splitValues[0];
					fragment.reward = fragment.splitValues[1];
					fragment.updateAccountInfo(fragment.volume, fragment.reward);
				}
			} else {
				ToastUtil.showToast("网络请求失败！");
			}
		} catch (Exception e) {
			// On a parse error, as on a network failure, the last stored values (initially 0 and
			// 0) are redrawn before the toast.
			fragment.updateAccountInfo(fragment.volume, fragment.reward);
			ToastUtil.showToast("网络请求失败！");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		fragment.updateAccountInfo(fragment.volume, fragment.reward);
		ToastUtil.showToast("网络请求失败！");
	}
}
