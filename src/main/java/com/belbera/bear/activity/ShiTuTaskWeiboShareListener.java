/*
 * Logs the click, then posts the activity's shareContent and shareTitle with App.inviteImageUrl to
 * Sina Weibo through postShareContent with type code 3. The share dialog is closed and cleared
 * afterwards.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.main.App;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShiTuTaskWeiboShareListener implements View.OnClickListener {
	final ShiTuTaskActivity activity;

	ShiTuTaskWeiboShareListener(ShiTuTaskActivity shiTuTaskActivity) {
		activity = shiTuTaskActivity;
	}

	@Override
	public void onClick(View v) {
		ShiTuTaskActivity.instance.logOperation("ShiTuTaskActivity", "shareclick", "微博", "收徒微博");
		activity.postShareContent(activity.shareContent, App.inviteImageUrl,
				activity.shareTitle, 3, SHARE_MEDIA.SINA);
		activity.shareDialog.dismiss();
		activity.shareDialog = null;
	}
}
