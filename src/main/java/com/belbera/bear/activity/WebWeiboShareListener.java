package com.belbera.bear.activity;

import android.view.View;

class WebWeiboShareListener implements View.OnClickListener {
    final WebActivity activity;

    WebWeiboShareListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.logOperation("WebActivity", "shareclick", "新浪微博", "html新浪微博");
        this.activity.shareDialog.dismiss();
    }
}
