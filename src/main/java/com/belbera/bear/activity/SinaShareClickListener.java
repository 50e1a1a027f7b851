/*
 * A tap logs the click under the "ShareReport" tag, then posts the constructor's content as a
 * SINAWEIBO share through ShowReportActivity's static socialShare and shareListener.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

/**
 * Shares the report to Sina Weibo through Frontia, then closes the report share dialog.
 */
class SinaShareClickListener implements View.OnClickListener {
	private final FrontiaSocialShareContent content;

	SinaShareClickListener(FrontiaSocialShareContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		ShowReportActivity.instance.logOperation("ShareReport", "shareclick", "晒单微博", "晒单分享微博");
		ShowReportActivity.socialShare.share(content, MediaType.SINAWEIBO.toString(), ShowReportActivity.shareListener, true);
		ShowReportActivity.shareDialog.dismiss();
		// Set to null only after dismiss has used it, so the static dialog must still be set when
		// this runs.
		ShowReportActivity.shareDialog = null;
	}
}
