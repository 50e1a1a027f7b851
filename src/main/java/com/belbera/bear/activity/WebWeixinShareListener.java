package com.belbera.bear.activity;

import android.view.View;

class WebWeixinShareListener implements View.OnClickListener {
    final WebActivity activity;

    WebWeixinShareListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.logOperation("WebActivity", "shareclick", "微信好友", "html微信好友");
        this.activity.shareDialog.dismiss();
    }


}
