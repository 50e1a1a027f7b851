package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

/**
 * Shares the invite content to a QQ friend through Frontia, then closes the ShiTu share dialog.
 */
class ShiTuQqFriendShareListener implements View.OnClickListener {
	private final FrontiaSocialShareContent content;

	ShiTuQqFriendShareListener(FrontiaSocialShareContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		ShiTuTaskActivity.instance.logOperation("ShiTuTaskActivity", "shareclick", "qq好友", "收徒qq好友");
		ShiTuTaskActivity.socialShare.share(content, MediaType.QQFRIEND.toString(), ShiTuTaskActivity.shareListener, true);
		ShiTuTaskActivity.shareDialog.dismiss();
		ShiTuTaskActivity.shareDialog = null;
	}
}
