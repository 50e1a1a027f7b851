/*
 * Handles the order submit reply on the confirm screen. A "Success" code stores the msg as
 * orderMsg and removes cart-order items from the local cart cache. It then either opens the
 * order-complete screen (pay type 0) or starts Alipay with the new order's number and total (pay
 * type 3). A "Failure" code leads, by message, to other-device logout, a disabled-account dialog
 * or a toast of the message; anything else shows a network-failure toast. Every path re-enables
 * the submit button and resets its label.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;

import com.belbera.bear.R;
import com.belbera.bear.bean.microbusiness.OrderMsgBean;
import com.belbera.bear.cache.CacheStore;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class PayStatusCallBack extends AjaxCallBack {
	final OrderConfirmActivity activity;
	/**
	 * Set by the caller. Only 0 and 3 trigger a follow-up; other values just re-enable the button.
	 */
	private final int payType;

	PayStatusCallBack(OrderConfirmActivity activity, int payType) {
		super();
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public void onSuccess(Object t) {
		String orderStr = (String) t;
		parsePayResponse(orderStr);
	}

	public void parsePayResponse(String orderStr) {
		super.onSuccess(orderStr);
		Gson gson = new Gson();
		// 解析json
		try {
			JSONObject jsonObject = new JSONObject(orderStr);
			String flag = jsonObject.getString("code");
			if ("Success".equals(flag)) {
				String msg = jsonObject.getString("msg");
				activity.orderMsg = gson.fromJson(msg,
						OrderMsgBean.class);
				// For order type 1, each cart item's table id is removed from the cache store.
				// ComDetail is cleared on each pass, so an empty list leaves it untouched here.
				if (activity.orderType == 1) {
					for (int i = 0; i < activity.cartItems
							.size(); i++) {
						CacheStore.getInstance(
								activity)
								.removeNewShopCartItemById(
										activity.cartItems
												.get(i)
												.getTableid());
						SettingsStore
								.saveSetting(
										"ComDetail",
										"");
					}
				}

				// Pay type 0 clears ComDetail itself, because this branch also runs when the order
				// type is not 1.
				if (payType == 0) {
					SettingsStore.saveSetting(
							"ComDetail", "");
					Intent intent = new Intent(
							activity,
							SinSucActivity.class);
					intent.putExtra("title",
							"订单完成");
					intent.putExtra(
							"order_name",
							activity.orderMsg
									.getItemTitle());
					intent.putExtra(
							"order_no",
							activity.orderMsg
									.getOrderNo()
									+ "");
					activity.startActivity(intent);
					activity.finish();
				} else if (payType == 3) {
					activity.startAlipayPay(
							activity.orderMsg
									.getOrderNo()
									+ "",
							activity.orderMsg
									.getTotalFee()
									+ "");
				}
				activity.submitButton
						.setEnabled(true);
			} else {
				// A missing msg throws inside this inner try and shows the generic toast; the
				// button is still re-enabled below.
				try {
					if (flag != null
							&& flag.equals("Failure")) {
						String msg = jsonObject
								.getString("msg");
						if (msg != null
								&& msg.equals("不是当前设备")) {
							App.logoutOnOtherDevice(activity);
						} else if (msg != null
								&& msg.equals("帐号被禁用")) {
							CustomDialog
									.getInstance(
											activity,
											R.layout.dialog_accounterror_layout,
											R.style.dialog_untran)
									.show();

						} else {
							ToastUtil
									.showToast(msg);
						}
					} else {
						ToastUtil
								.showToast("网络请求失败!");
					}
				} catch (Exception e) {
					ToastUtil.showToast("网络请求失败!");
				}
				activity.submitButton
						.setEnabled(true);
			}
			// Reached after both the Success and the non-Success branches.
			activity.submitButton
					.setText("支付宝支付");
		} catch (Exception e) {
			ToastUtil.showToast("网络请求失败!");
			activity.submitButton
					.setText("支付宝支付");
			activity.submitButton
					.setEnabled(true);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showToast("网络请求失败!");
		activity.submitButton.setText("支付宝支付");
		activity.submitButton.setEnabled(true);
	}
}
