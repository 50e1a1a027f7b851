/*
 * Closes the hosting web view activity when the attached view is clicked.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MicroWebviewActivity activity;

    BackClickListener(MicroWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
