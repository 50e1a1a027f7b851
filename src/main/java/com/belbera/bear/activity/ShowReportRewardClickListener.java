/*
 * Logs a tap on the report's share button and opens the share dialog. The dialog is anchored to
 * the tapped view and given the total reward text that was loaded earlier.
 */
package com.belbera.bear.activity;

import android.view.View;

class ShowReportRewardClickListener implements View.OnClickListener {
    final ShowReportActivity activity;

    ShowReportRewardClickListener(ShowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logOperation("ShowReportActivity", "click", "晒成绩单", "晒成绩单按钮");

        activity.showShareDialog(ShowReportActivity.instance,v,activity.text);

    }
}
