/*
 * Click handler for the QQ friend entry of the share dialog. It logs the click through
 * activity.logOperation, then passes the title, content, image and URL captured at construction to
 * prepareAndPostShare with code 4 and SHARE_MEDIA.QQ. Finally it dismisses activity.shareDialog.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class InviteVipQqShareClick implements View.OnClickListener {

	/**
	 * These values are fixed when the listener is built, so later changes to the activity's share
	 * fields don't reach this click.
	 */
	private final String shareTitle;
	private final String shareContent;
	private final String shareImageUrl;
	private final String shareUrl;
	final InviteVipActivity activity;

	InviteVipQqShareClick(InviteVipActivity activity, String shareTitle, String shareContent, String shareImageUrl,
			String shareUrl) {
		this.activity = activity;
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.shareImageUrl = shareImageUrl;
		this.shareUrl = shareUrl;
	}

	@Override
	public void onClick(View arg0) {
		activity.logOperation("InviteVipActivity", "shareclick", "邀请会员qq", "邀请会员分享qq好友");
		activity.prepareAndPostShare(shareTitle, shareContent, shareImageUrl, shareUrl, 4, SHARE_MEDIA.QQ);
		activity.shareDialog.dismiss();
		// Nulling the field drops the activity's reference to the dismissed dialog.
		activity.shareDialog = null;
	}

}
