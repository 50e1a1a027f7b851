package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

/**
 * Shares the invite content to a WeChat friend through Frontia, then closes the ShiTu share dialog.
 */
class ShiTuWeixinFriendShareListener implements View.OnClickListener {
	private final FrontiaSocialShareContent content;

	ShiTuWeixinFriendShareListener(FrontiaSocialShareContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		ShiTuTaskActivity.instance.logOperation("ShiTuTaskActivity", "shareclick", "微信好友", "收徒微信好友");
		ShiTuTaskActivity.socialShare.share(content, MediaType.WEIXIN_FRIEND.toString(), ShiTuTaskActivity.shareListener, true);
		ShiTuTaskActivity.shareDialog.dismiss();
		ShiTuTaskActivity.shareDialog = null;
	}
}
