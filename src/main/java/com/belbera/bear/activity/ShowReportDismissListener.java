/*
 * Closes the report screen's share dialog and clears the activity's reference to it.
 */
package com.belbera.bear.activity;

import android.view.View;

class ShowReportDismissListener implements View.OnClickListener {
    final ShowReportActivity activity;

    ShowReportDismissListener(ShowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
        activity.shareDialog= null;
    }
}
