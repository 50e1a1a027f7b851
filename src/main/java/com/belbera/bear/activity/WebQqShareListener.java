package com.belbera.bear.activity;

import android.view.View;

class WebQqShareListener implements View.OnClickListener {
    final WebActivity activity;

    WebQqShareListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.logOperation("WebActivity", "shareclick", "qq好友", "htmlqq好友");
        this.activity.shareDialog.dismiss();
    }
}
