/*
 * Opens the buy dialog titled "续费会员" with argument 2 when clicked.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class RenewVipClickListener implements View.OnClickListener {
    final MeCenterActivity activity;

    RenewVipClickListener(MeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBuyDialog("续费会员", 2);
    }
}
