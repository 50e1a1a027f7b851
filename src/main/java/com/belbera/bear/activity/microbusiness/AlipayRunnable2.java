/*
 * Runs an Alipay PayTask on the order string and posts the raw result string to the order confirm
 * activity's handler as a message with what 1.
 */
package com.belbera.bear.activity.microbusiness;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable2 implements Runnable {
	final OrderConfirmActivity activity;
	private final String orderInfo;

	AlipayRunnable2(OrderConfirmActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
