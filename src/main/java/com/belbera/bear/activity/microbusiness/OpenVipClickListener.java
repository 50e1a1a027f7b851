/*
 * Opens the buy dialog titled "开通会员" with argument 0 when clicked.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class OpenVipClickListener implements View.OnClickListener {
    final MeCenterActivity activity;

    OpenVipClickListener(MeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBuyDialog("开通会员", 0);
    }
}
