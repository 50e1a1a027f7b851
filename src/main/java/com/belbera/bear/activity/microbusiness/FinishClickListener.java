/*
 * Closes the member center activity when the attached view is clicked.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MeCenterActivity activity;

    FinishClickListener(MeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
