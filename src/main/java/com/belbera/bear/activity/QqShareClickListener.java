package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

/**
 * Shares the report to a QQ friend through Frontia, then closes the report share dialog.
 */
class QqShareClickListener implements View.OnClickListener {
	private final FrontiaSocialShareContent content;

	QqShareClickListener(FrontiaSocialShareContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		ShowReportActivity.instance.logOperation("ShowReport", "shareclick", "晒单qq", "晒单分享qq好友");
		ShowReportActivity.socialShare.share(content, MediaType.QQFRIEND.toString(), ShowReportActivity.shareListener, true);
		ShowReportActivity.shareDialog.dismiss();
		ShowReportActivity.shareDialog = null;
	}
}
