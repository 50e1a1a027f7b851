/*
 * Handles the login reply. A JSON object whose code is Success carries the user record as a JSON
 * string in msg. That record is parsed into a UserBean, the user is marked as logged in, and it is
 * handed to BaseInfoFragment.saveUser through the listener's owner.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.UserBean;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class LoginCallBack extends AjaxCallBack {
	final LoginClickListener owner;

	LoginCallBack(final LoginClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object t) {
		this.handleLoginResponse((String) t);
	}

	public void handleLoginResponse(String t) {
		super.onSuccess(t);
		try {
			JSONObject jsonObject = new JSONObject(t);
			String code = jsonObject.getString("code");
			String msg = jsonObject.getString("msg");
			Gson gson = new Gson();
			// An empty msg with Success is treated like an unknown account. A missing code or msg
			// key, or a msg that is not user JSON, throws and ends in the 登录失败 toast.
			if ((code.equals("Success")) && (!msg.equals(""))) {
				UserBean user = gson.fromJson(msg, UserBean.class);
				SettingsStore.saveSetting("islogin", "Success");
				owner.owner.saveUser(user);
			}else{
				ToastUtil.showToast("账户不存在!");
			}

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("登录失败!");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {

		super.onFailure(t, errorNo, strMsg);
	}

}
