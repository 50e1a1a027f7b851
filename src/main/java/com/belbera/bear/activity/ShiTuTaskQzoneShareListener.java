/*
 * Logs the click, then posts the activity's shareContent and shareTitle with App.inviteImageUrl to
 * Qzone through postShareContent with type code 2. The share dialog is closed and cleared
 * afterwards.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.main.App;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShiTuTaskQzoneShareListener implements View.OnClickListener {
	final ShiTuTaskActivity activity;

	ShiTuTaskQzoneShareListener(ShiTuTaskActivity shiTuTaskActivity) {
		activity = shiTuTaskActivity;
	}

	@Override
	public void onClick(View v) {
		ShiTuTaskActivity.instance.logOperation("ShiTuTaskActivity", "shareclick", "qq空间", "收徒qq空间");
		activity.postShareContent(activity.shareContent, App.inviteImageUrl,
				activity.shareTitle, 2, SHARE_MEDIA.QZONE);
		activity.shareDialog.dismiss();
		activity.shareDialog = null;
	}
}
