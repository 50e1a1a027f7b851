/*
 * Shares the report reward when the moments button is tapped. It logs the click, calls
 * shareToPlatform with index 0 and the QZONE media constant, and then dismisses the dialog and
 * clears the dialog reference.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShowReportMomentsShareListener implements View.OnClickListener {
    private final String reward;
    final ShowReportActivity activity;

    ShowReportMomentsShareListener(ShowReportActivity activity, String reward) {
        this.activity = activity;
        this.reward = reward;
    }

    @Override
    public void onClick(View v) {
        ShowReportActivity.instance.logOperation("ShareReport", "shareclick", "晒单朋友圈", "晒单分享朋友圈");

        activity.shareToPlatform(reward, 0, SHARE_MEDIA.QZONE);
        activity.shareDialog.dismiss();
        activity.shareDialog= null;
    }
}
