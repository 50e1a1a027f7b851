/*
 * Handles the Renren button in the post share dialog. It either refuses with a cooldown toast, or
 * logs and hands the post to the activity's shareToPlatform, and it closes the dialog in both
 * cases.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.bean.PostTaskBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

class PostItemRenrenShareListener implements View.OnClickListener {
	private final PostTaskBean bean;
	final PostItemActivity activity;

	PostItemRenrenShareListener(PostItemActivity postItemActivity,
			PostTaskBean mBean) {
		activity = postItemActivity;
		bean = mBean;
	}

	@Override
	public void onClick(View v) {
		// The toast path needs both the global App.shareCoolingDown flag and
		// PostItemActivity.counter at 0; any other combination shares.
		if (App.shareCoolingDown && PostItemActivity.counter == 0) {
			ToastUtil.showToast(
					"离上一次分享还没到" + App.timeoutSeconds + "秒哦，休息一下，等下再来分享！");
		} else {
			activity.logOperation("PostItemActivity", "sharepost", "人人网",
					"人人网");
			activity.shareToPlatform(bean, 4, SHARE_MEDIA.RENREN);
		}
		// Runs on both branches, so shareDialog must be non-null on entry; the reference is
		// cleared after dismissal.
		activity.shareDialog.dismiss();
		activity.shareDialog = null;
	}
}
