/*
 * Dismisses WebActivity's share dialog but keeps the activity's reference to it.
 */
package com.belbera.bear.activity;

import android.view.View;

class WebDismissListener implements View.OnClickListener {
    final WebActivity activity;

    WebDismissListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareDialog.dismiss();
    }
}
