/*
 * Handles the create-order HTTP reply for the order confirm screen. A "Success" code starts the
 * Alipay payment. Every other outcome shows a network-failure toast and restores the submit
 * button's label and enabled state.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class CreateOrderCallBack extends AjaxCallBack {
	final OrderConfirmActivity activity;

	CreateOrderCallBack(OrderConfirmActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		String orderStr = (String) t;
		parseCreateOrderResponse(orderStr);
	}

	/**
	 * The reply is only checked for its code. The order number and total passed on come from the
	 * activity's orderBean and are turned into strings by concatenation. A body that is not JSON,
	 * or has no "code", lands in the catch.
	 */
	public void parseCreateOrderResponse(String orderStr) {
		super.onSuccess(orderStr);
		// 解析json
		try {
			JSONObject jsonObject = new JSONObject(orderStr);
			String flag = jsonObject.getString("code");
			if ("Success".equals(flag)) {
				activity.startAlipayPay(activity.orderBean
						.getOrderNo()
						+ "", activity.orderBean
						.getTotalFee()
						+ "");
			} else {
				ToastUtil.showToast("网络请求失败！");
				// The text is reset and the button enabled again.
				activity.submitButton
						.setText("支付宝支付");
				activity.submitButton.setEnabled(true);
			}
		} catch (Exception e) {
			ToastUtil.showToast("网络请求失败！");
			activity.submitButton.setText("支付宝支付");
			activity.submitButton.setEnabled(true);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showToast("网络请求失败！");
		activity.submitButton.setText("支付宝支付");
		activity.submitButton.setEnabled(true);
	}
}
