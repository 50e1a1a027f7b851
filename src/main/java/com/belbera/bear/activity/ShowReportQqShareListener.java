/*
 * Shares the report reward when the QQ friend button is tapped. It logs the click, calls
 * shareToPlatform with index 4 and SHARE_MEDIA.QQ, and then dismisses the dialog and clears the
 * dialog reference.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShowReportQqShareListener implements View.OnClickListener {
    private final String reward;
    final ShowReportActivity activity;

    ShowReportQqShareListener(ShowReportActivity activity,String reward) {
        this.activity = activity;
        this.reward = reward;
    }

    @Override
    public void onClick(View v) {
        ShowReportActivity.instance.logOperation("ShowReport", "shareclick", "晒单qq", "晒单分享qq好友");
        activity.shareToPlatform(reward, 4, SHARE_MEDIA.QQ);
        activity.shareDialog.dismiss();
        activity.shareDialog= null;
    }
}
