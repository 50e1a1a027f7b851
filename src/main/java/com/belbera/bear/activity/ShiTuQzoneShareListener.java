package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

/**
 * Shares the invite content to QQ Zone through Frontia, then closes the ShiTu share dialog.
 */
class ShiTuQzoneShareListener implements View.OnClickListener {
	private final FrontiaSocialShareContent content;

	ShiTuQzoneShareListener(FrontiaSocialShareContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		ShiTuTaskActivity.instance.logOperation("ShiTuTaskActivity", "shareclick", "qq空间", "收徒qq空间");
		ShiTuTaskActivity.socialShare.share(content, MediaType.QZONE.toString(), ShiTuTaskActivity.shareListener, true);
		ShiTuTaskActivity.shareDialog.dismiss();
		ShiTuTaskActivity.shareDialog = null;
	}
}
