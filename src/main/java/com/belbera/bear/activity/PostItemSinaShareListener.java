/*
 * Handles the Sina Weibo button in the post share dialog. It either refuses with a cooldown toast,
 * or logs and passes the post to shareToPlatform with SHARE_MEDIA.SINA, and it closes the dialog
 * in both cases.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.bean.PostTaskBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

class PostItemSinaShareListener implements View.OnClickListener {
	private final PostTaskBean bean;
	final PostItemActivity activity;

	PostItemSinaShareListener(PostItemActivity postItemActivity,
			PostTaskBean mBean) {
		activity = postItemActivity;
		bean = mBean;
	}

	@Override
	public void onClick(View v) {
		// Sharing is refused only when App.shareCoolingDown is set and PostItemActivity.counter is
		// 0; every other combination shares.
		if (App.shareCoolingDown && PostItemActivity.counter == 0) {
			ToastUtil.showToast(
					"离上一次分享还没到" + App.timeoutSeconds + "秒哦，休息一下，等下再来分享！");
		} else {
			activity.logOperation("PostItemActivity", "sharepost", "sina微博",
					"sina微博");
			activity.shareToPlatform(bean, 3, SHARE_MEDIA.SINA);
		}
		// Runs on both branches, so shareDialog must be non-null when the click arrives; it is
		// cleared once dismissed.
		activity.shareDialog.dismiss();
		activity.shareDialog = null;
	}
}
