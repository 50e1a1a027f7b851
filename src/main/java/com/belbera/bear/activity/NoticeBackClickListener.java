/*
 * Closes the notice screen by finishing NoticeActivity when the back view is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class NoticeBackClickListener implements View.OnClickListener {
    final NoticeActivity activity;

    NoticeBackClickListener(final NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
