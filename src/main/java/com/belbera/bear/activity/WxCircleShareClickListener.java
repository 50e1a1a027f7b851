/*
 * A tap logs the click under "ShareReport", then posts the constructor's content as a
 * WEIXIN_TIMELINE share through ShowReportActivity's static share objects.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

/**
 * Shares the report to WeChat Moments through Frontia, then closes the report share dialog.
 */
class WxCircleShareClickListener implements View.OnClickListener {
	private final FrontiaSocialShareContent content;

	WxCircleShareClickListener(FrontiaSocialShareContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		ShowReportActivity.instance.logOperation("ShareReport", "shareclick", "晒单朋友圈", "晒单分享朋友圈");
		ShowReportActivity.socialShare.share(content, MediaType.WEIXIN_TIMELINE.toString(), ShowReportActivity.shareListener, true);
		ShowReportActivity.shareDialog.dismiss();
		// Nulled only after dismiss has used it; the dialog must still be set when the tap
		// arrives.
		ShowReportActivity.shareDialog = null;
	}
}
