/*
 * A tap logs the click and posts the constructor's content as a WEIXIN_FRIEND share through
 * ShowReportActivity's static socialShare and shareListener.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

/**
 * Shares the report to a WeChat friend through Frontia, then closes the report share dialog.
 */
class WechatShareClickListener implements View.OnClickListener {
	private final FrontiaSocialShareContent content;

	WechatShareClickListener(FrontiaSocialShareContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		ShowReportActivity.instance.logOperation("ShowReport", "shareclick", "晒单微信好友", "晒单分享微信好友");
		ShowReportActivity.socialShare.share(content, MediaType.WEIXIN_FRIEND.toString(), ShowReportActivity.shareListener, true);
		ShowReportActivity.shareDialog.dismiss();
		// Cleared after dismiss, which reads the dialog from this same static field.
		ShowReportActivity.shareDialog = null;
	}
}
