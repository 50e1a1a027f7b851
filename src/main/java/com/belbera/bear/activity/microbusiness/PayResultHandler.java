/*
 * Turns the Alipay result that AlipayRunnable posts as message 1 into feedback on the member
 * center. A "9000" status shows a success toast, opens the VIP info form and closes the activity.
 * An "8000" status reports that the result is still being confirmed, and any other status asks the
 * user to pay again.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.belbera.bear.pay.alipay.PayResult;

class PayResultHandler extends Handler {
    final MeCenterActivity activity;

    PayResultHandler(MeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parseResult();
                    String resultState = payResult.getResultStatus();

                    if (TextUtils.equals(resultState, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(activity, SubmitVipInfoActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        if (TextUtils.equals(resultState, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "支付失败请重新支付", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
        case 2:
                    // Message 2 only toasts its object after the "检查结果为：" prefix; all other
                    // message codes are ignored.
                    Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
        }
    }
}
