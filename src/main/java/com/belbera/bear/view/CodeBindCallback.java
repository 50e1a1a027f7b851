/*
 * Handles the server reply to the code-binding request sent by ConfirmClickListener, reading
 * "code" and "msg" from a JSON body. "Success" sets the shared static CustomDialog.enabled flag,
 * shows msg and dismisses the listener's dialog; "Failure" shows msg and clears the code field for
 * a retry. Network failures only show a toast.
 */
package com.belbera.bear.view;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.belbera.bear.util.ToastUtil;

/**
 * 验证码是否绑定成功返回的回调
 */
 class CodeBindCallback extends AjaxCallBack {

	final ConfirmClickListener clickListener;

	CodeBindCallback(ConfirmClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		try {
			JSONObject JsonObj = new JSONObject(response);
			String code = JsonObj.getString("code");
			String msg = JsonObj.getString("msg");
			if (code.equals("Success")) {
				CustomDialog.enabled = true;
				ToastUtil.showToast(msg);
				clickListener.dialog.dismiss();
			} else if (code.equals("Failure")) {
				ToastUtil.showToast(msg + "!请重新绑定。");
				clickListener.dialog.verificationCode.setText(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits outside the try block, so it runs even when the body is not valid JSON.
		super.onSuccess(response);

	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {

		ToastUtil.showToast("网络请求失败！");

	}

}
