/*
 * Submits a membership order from the buy dialog, then resets the dialog's selection state.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.belbera.bear.bean.microbusiness.MemTypeBean;
import com.belbera.bear.main.App;

class VipPayClickListener implements View.OnClickListener {
    final MeCenterActivity activity;
    private final int type;

    VipPayClickListener(MeCenterActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        int vipId = 0;
        int price = 0;
        // The first type flagged 1 in memStates supplies vipId and the price. The price is the
        // smaller of App.ratio and VMoney, truncated to int: ratio 50.5 with VMoney 30 gives 30,
        // and ratio 20.9 gives 20. When the two are equal, ratio is used. If no type is flagged,
        // both values stay 0.
        for (int i = 0; i < activity.memStates.size(); i++) {
            if (activity.memStates.get(i) == 1) {
                vipId = activity.memTypes.get(i).getViplId();
                if (App.ratio > activity.memTypes.get(i).getVMoney()) {
                    price = (int) activity.memTypes.get(i).getVMoney();
                } else {
                    price = (int) App.ratio;
                }
                break;
            }
        }
        String describeType = "";
        if (type == 0) {
            describeType = "招财熊会员购买";
        } else if (type == 1) {
            describeType = "招财熊会员升级";
        } else if (type == 2) {
            describeType = "招财熊会员续费";
        }

        // payState and the description for type 0, 1 or 2 go to submitOrder; any other type sends
        // an empty description.
        activity.submitOrder(activity.payState, vipId,
                price, 1, describeType);
        for (int i = 0; i < activity.memStates.size(); i++) {
            activity.memStates.set(i, 0);
        }
        activity.memStates.set(0, 1);
        activity.buyDialog.dismiss();
        activity.buyDialog = null;
        activity.paused = false;
        activity.payState = 0;
    }
}
