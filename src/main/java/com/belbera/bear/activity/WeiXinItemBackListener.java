/*
 * Closes WeiXinItemActivity when its back button is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class WeiXinItemBackListener implements View.OnClickListener {
    final WeiXinItemActivity activity;

    WeiXinItemBackListener(WeiXinItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
