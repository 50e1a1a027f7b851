/*
 * Runs an Alipay payment for an order string and posts the raw result back to the member center.
 */
package com.belbera.bear.activity.microbusiness;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
    final MeCenterActivity activity;
    private final String orderInfo;

    AlipayRunnable(MeCenterActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // pay() blocks until the payment flow ends, and the result is then sent as message 1,
        // which PayResultHandler parses.
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.messageHandler.sendMessage(msg);
    }
}
