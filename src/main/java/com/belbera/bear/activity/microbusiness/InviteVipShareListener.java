/*
 * On click, logs the share action, then shares the invite-member title, content, link and image to
 * WeChat moments. It then dismisses the share dialog and clears its field.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class InviteVipShareListener implements View.OnClickListener {

	private final String title;
	private final String content;
	private final String shareUrl;
	private final String shareImageUrl;
	final InviteVipActivity activity;

	InviteVipShareListener(InviteVipActivity paramInviteVipActivity,
			String paramString1, String paramString2, String paramString3,
			String paramString4) {
		this.activity = paramInviteVipActivity;
		this.title = paramString1;
		this.content = paramString2;
		this.shareUrl = paramString3;
		this.shareImageUrl = paramString4;
	}

	public void onClick(View view) {
		this.activity
				.logOperation("InviteVipActivity", "shareclick", "邀请会员朋友圈",
						"邀请会员分享朋友圈");
		activity.shareToSNS(this.title, this.content, this.shareUrl,
				this.shareImageUrl, 0, SHARE_MEDIA.WEIXIN_CIRCLE);
		// shareDialog must still be set here, since it is dismissed without a null check. Clearing
		// it afterwards matches what the dismiss listener does.
		activity.shareDialog.dismiss();
		activity.shareDialog = null;
	}
}
