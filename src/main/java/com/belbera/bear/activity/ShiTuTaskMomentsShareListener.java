/*
 * Logs the click, builds the invite link from App.inviteServer, App.inviteFriendsPage and
 * App.userId, and passes it to shareQrToCircle. The share dialog is then closed and cleared.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.main.App;

class ShiTuTaskMomentsShareListener implements View.OnClickListener {
	final ShiTuTaskActivity activity;

	ShiTuTaskMomentsShareListener(ShiTuTaskActivity shiTuTaskActivity) {
		activity = shiTuTaskActivity;
	}

	@Override
	public void onClick(View v) {
		// Logging goes through the static ShiTuTaskActivity.instance, not the stored activity, so
		// that static must be set when this runs.
		ShiTuTaskActivity.instance.logOperation("ShiTuTaskActivity", "shareclick", "朋友圈", "收徒朋友圈");
		String shareRealLink = App.inviteServer + App.inviteFriendsPage
				+ "?UserID=" + App.userId;
		activity.shareQrToCircle(shareRealLink);
		activity.shareDialog.dismiss();
		activity.shareDialog = null;
	}
}
