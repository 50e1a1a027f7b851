/*
 * A tap logs the click through ShowReportActivity's static instance, then posts the content fixed
 * at construction with the QZONE media type, using that screen's static socialShare and
 * shareListener.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

/**
 * Shares the report to QQ Zone through Frontia, then closes the report share dialog.
 */
class ReportQzoneShareClickListener implements View.OnClickListener {
	private final FrontiaSocialShareContent content;

	ReportQzoneShareClickListener(FrontiaSocialShareContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		ShowReportActivity.instance.logOperation("ShowReport", "shareclick", "晒单qq空间", "晒单分享qq空间");
		ShowReportActivity.socialShare.share(content, MediaType.QZONE.toString(), ShowReportActivity.shareListener, true);
		ShowReportActivity.shareDialog.dismiss();
		// dismiss runs first because it reads the dialog from the field this line clears.
		ShowReportActivity.shareDialog = null;
	}
}
