package com.belbera.bear.activity;

import android.view.View;

class WebMomentsShareListener implements View.OnClickListener {
    final WebActivity activity;

    WebMomentsShareListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.logOperation("WebActivity", "shareclick", "朋友圈", "html朋友圈");
        this.activity.shareDialog.dismiss();
    }
}
