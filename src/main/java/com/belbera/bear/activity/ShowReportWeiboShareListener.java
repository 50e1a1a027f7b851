/*
 * Shares the report reward when the Weibo button is tapped. It logs the click, calls
 * shareToPlatform with index 3 and the QZONE media constant, and then dismisses the dialog and
 * clears the dialog reference.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShowReportWeiboShareListener implements View.OnClickListener {
    private final String reward;
    final ShowReportActivity activity;

    ShowReportWeiboShareListener(ShowReportActivity activity,String reward) {
        this.activity = activity;
        this.reward = reward;
    }

    @Override
    public void onClick(View v) {
        ShowReportActivity.instance.logOperation("ShareReport", "shareclick", "晒单微博", "晒单分享微博");
        activity.shareToPlatform(reward, 3, SHARE_MEDIA.QZONE);
        activity.shareDialog.dismiss();
        activity.shareDialog= null;
    }
}
