/*
 * Logs the click, then posts the activity's shareContent and shareTitle with App.inviteImageUrl to
 * QQ through postShareContent with type code 4. The share dialog is closed and cleared afterwards.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.main.App;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShiTuTaskQqShareListener implements View.OnClickListener {
	final ShiTuTaskActivity activity;

	ShiTuTaskQqShareListener(ShiTuTaskActivity shiTuTaskActivity) {
		activity = shiTuTaskActivity;
	}

	@Override
	public void onClick(View v) {
		ShiTuTaskActivity.instance.logOperation("ShiTuTaskActivity", "shareclick", "qq好友", "收徒qq好友");
		activity.postShareContent(activity.shareContent, App.inviteImageUrl,
				activity.shareTitle, 4, SHARE_MEDIA.QQ);
		activity.shareDialog.dismiss();
		activity.shareDialog = null;
	}
}
