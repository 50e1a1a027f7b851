/*
 * Shares the report reward when the QQ space button is tapped. It logs the click, calls
 * shareToPlatform with index 2 and SHARE_MEDIA.QZONE, and then dismisses the dialog and clears the
 * dialog reference.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShowReportQzoneShareListener implements View.OnClickListener {
    private final String reward;
    final ShowReportActivity activity;

    ShowReportQzoneShareListener(ShowReportActivity activity,String reward) {
        this.activity = activity;
        this.reward = reward;
    }

    @Override
    public void onClick(View v) {
        ShowReportActivity.instance.logOperation("ShowReport", "shareclick", "晒单qq空间", "晒单分享qq空间");
        activity.shareToPlatform(reward, 2, SHARE_MEDIA.QZONE);
        activity.shareDialog.dismiss();
        activity.shareDialog= null;
    }
}
