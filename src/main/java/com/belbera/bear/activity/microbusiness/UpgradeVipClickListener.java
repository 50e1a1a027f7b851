/*
 * Opens the buy dialog titled "升级会员" with argument 1 when clicked.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class UpgradeVipClickListener implements View.OnClickListener {
    final MeCenterActivity activity;

    UpgradeVipClickListener(MeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBuyDialog("升级会员", 1);
    }
}
