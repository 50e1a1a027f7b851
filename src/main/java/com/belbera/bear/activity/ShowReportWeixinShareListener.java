/*
 * Shares the report reward when the WeChat friend button is tapped. It logs the click, calls
 * shareToPlatform with index 1 and SHARE_MEDIA.WEIXIN, and then dismisses the dialog and clears
 * the dialog reference.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShowReportWeixinShareListener implements View.OnClickListener {
    private final String reward;
    final ShowReportActivity activity;

    ShowReportWeixinShareListener(ShowReportActivity activity, String reward) {
        this.activity = activity;
        this.reward = reward;
    }

    @Override
    public void onClick(View v) {
        ShowReportActivity.instance.logOperation("ShowReport", "shareclick", "晒单微信好友", "晒单分享微信好友");
        activity.shareToPlatform(reward, 1, SHARE_MEDIA.WEIXIN);
        activity.shareDialog.dismiss();
        activity.shareDialog= null;
    }
}
