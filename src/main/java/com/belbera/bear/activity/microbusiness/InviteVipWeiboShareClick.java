/*
 * Click handler for the Weibo entry of the share dialog. It logs the click through
 * activity.logOperation, then passes the title, content, image and URL captured at construction to
 * prepareAndPostShare with code 3 and SHARE_MEDIA.SINA. Finally it dismisses activity.shareDialog.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class InviteVipWeiboShareClick implements View.OnClickListener {

	/**
	 * The share values are copied in at construction, so this click posts what the activity held
	 * when the dialog was built.
	 */
	private final String shareTitle;
	private final String shareContent;
	private final String shareImageUrl;
	private final String shareUrl;
	final InviteVipActivity activity;

	InviteVipWeiboShareClick(InviteVipActivity activity, String shareTitle, String shareContent, String shareImageUrl,
			String shareUrl) {
		this.activity = activity;
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.shareImageUrl = shareImageUrl;
		this.shareUrl = shareUrl;
	}

	@Override
	public void onClick(View arg0) {
		activity.logOperation("InviteVipActivity", "shareclick", "邀请会员微博", "邀请会员分享微博");
		activity.prepareAndPostShare(shareTitle, shareContent, shareImageUrl, shareUrl, 3, SHARE_MEDIA.SINA);
		activity.shareDialog.dismiss();
		// Nulling the field drops the activity's reference to the dismissed dialog.
		activity.shareDialog = null;
	}

}
