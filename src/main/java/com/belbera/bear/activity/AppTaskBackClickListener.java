/*
 * Closes AppTaskActivity when its back control is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class AppTaskBackClickListener implements View.OnClickListener {
    final AppTaskActivity activity;

    AppTaskBackClickListener(AppTaskActivity appTaskActivity) {
        this.activity = appTaskActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
