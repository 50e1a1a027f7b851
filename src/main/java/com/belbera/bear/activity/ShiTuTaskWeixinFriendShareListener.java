/*
 * Logs the click, then posts the activity's shareContent and shareTitle with App.inviteImageUrl to
 * WeChat friends through postShareContent with type code 1. The share dialog is closed and cleared
 * afterwards.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.main.App;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShiTuTaskWeixinFriendShareListener implements View.OnClickListener {
	final ShiTuTaskActivity activity;

	ShiTuTaskWeixinFriendShareListener(ShiTuTaskActivity shiTuTaskActivity) {
		activity = shiTuTaskActivity;
	}

	@Override
	public void onClick(View v) {
		ShiTuTaskActivity.instance.logOperation("ShiTuTaskActivity", "shareclick", "微信好友", "收徒微信好友");
		activity.postShareContent(activity.shareContent, App.inviteImageUrl,
				activity.shareTitle, 1, SHARE_MEDIA.WEIXIN);
		activity.shareDialog.dismiss();
		activity.shareDialog = null;
	}
}
