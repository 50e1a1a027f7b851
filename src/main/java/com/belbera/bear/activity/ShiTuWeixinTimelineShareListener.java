/*
 * All state apart from the content comes from ShiTuTaskActivity's static fields: instance for
 * logging, socialShare and shareListener for the WEIXIN_TIMELINE share, and shareDialog.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

/**
 * Shares the invite content to WeChat Moments through Frontia, then closes the ShiTu share dialog.
 */
class ShiTuWeixinTimelineShareListener implements View.OnClickListener {
	private final FrontiaSocialShareContent content;

	ShiTuWeixinTimelineShareListener(FrontiaSocialShareContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		ShiTuTaskActivity.instance.logOperation("ShiTuTaskActivity", "shareclick", "朋友圈", "收徒朋友圈");
		ShiTuTaskActivity.socialShare.share(content, MediaType.WEIXIN_TIMELINE.toString(), ShiTuTaskActivity.shareListener, true);
		ShiTuTaskActivity.shareDialog.dismiss();
		// Cleared only after dismiss, which needs the dialog still held in this field when the
		// click arrives.
		ShiTuTaskActivity.shareDialog = null;
	}
}
