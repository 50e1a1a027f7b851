package com.belbera.bear.activity;

import android.view.View;

class WebQzoneShareListener implements View.OnClickListener {
    final WebActivity activity;

    WebQzoneShareListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.logOperation("WebActivity", "shareclick", "qq空间", "htmlqq空间");
        this.activity.shareDialog.dismiss();
    }
}
