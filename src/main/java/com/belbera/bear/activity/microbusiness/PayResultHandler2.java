/*
 * Turns the Alipay result posted by the pay runnable into UI. Status 9000 clears ComDetail and
 * opens the pay success screen with the pay time, order number and rounded amount. Status 8000 and
 * any other status each show a toast. After every message the submit button's label is reset and
 * the button is re-enabled.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.belbera.bear.pay.alipay.PayResult;
import com.belbera.bear.util.SettingsStore;

import java.text.SimpleDateFormat;
import java.util.Date;

class PayResultHandler2 extends Handler {
	final OrderConfirmActivity activity;

	PayResultHandler2(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				// 支付成功，
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				Date datenow = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd H:m:s");
				SettingsStore.saveSetting("ComDetail", "");
				Intent intent = new Intent(activity,
						PaySucActivity.class);
				intent.putExtra("paytime",
						sdf.format(datenow));
				// hasNull stays 1 only if no cart item has isNull 0.
				int hasNull = 1;
				for (int i = 0; i < activity.cartItems
						.size(); i++) {
					if (activity.cartItems.get(i)
							.getIsNull() == 0) {
						hasNull = 0;
					}
				}

				// 5.0 is added when any item has isNull == 0
				double newDoublePrice;
				if (hasNull == 1) {
					newDoublePrice = activity.totalPrice;
				} else {
					newDoublePrice = activity.totalPrice
							+ 5;
				}

				// Order type 2 replaces the figure above with the total price plus the order's
				// fare, so the extra 5 never applies there. Type 2 also takes the order number
				// from orderBean; other types take it from orderMsg.
				if (activity.orderType == 2) {
					newDoublePrice = activity.totalPrice
							+ activity.orderBean.getFare();
					intent.putExtra("orderno",
							activity.orderBean
									.getOrderNo()
									+ "");
				} else {
					intent.putExtra("orderno",
							activity.orderMsg
									.getOrderNo()
									+ "");
				}

				// Rounds to two decimals: 19.999 becomes 1999.9, rounds to 2000 and is sent as
				// "20.0". A total of 10.0 with the extra 5 is sent as "15.0".
				intent.putExtra("paymoney",
						Math.round(newDoublePrice * 100) / 100.0 + "");
				intent.putExtra("com_name",
						"招财熊商品支付");
				activity.startActivity(intent);
				activity.finish();
			} else {
				if (TextUtils.equals(resultStatus,
						"8000")) {
					Toast.makeText(activity, "支付结果确认中",
							Toast.LENGTH_SHORT).show();
				} else {
					// 支付失败
					Toast.makeText(activity, "支付失败请重新支付",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 2:
			Toast.makeText(
					activity,
					"检查结果为："
							+ msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Runs for every message, including unknown what values.
		activity.submitButton.setText("支付宝支付");
		activity.submitButton.setEnabled(true);
	}
}
