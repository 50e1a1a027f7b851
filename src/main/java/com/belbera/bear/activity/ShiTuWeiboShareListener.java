package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

/**
 * Shares the invite content to Sina Weibo through Frontia, then closes the ShiTu share dialog.
 */
class ShiTuWeiboShareListener implements View.OnClickListener {
	private final FrontiaSocialShareContent content;

	ShiTuWeiboShareListener(FrontiaSocialShareContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		ShiTuTaskActivity.instance.logOperation("ShiTuTaskActivity", "shareclick", "微博", "收徒微博");
		ShiTuTaskActivity.socialShare.share(content, MediaType.SINAWEIBO.toString(), ShiTuTaskActivity.shareListener, true);
		ShiTuTaskActivity.shareDialog.dismiss();
		ShiTuTaskActivity.shareDialog = null;
	}
}
