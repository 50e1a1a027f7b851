/*
 * Share-result listener for the invite-code screen. Its start and completion callbacks are both
 * empty, so a share starting or finishing on any platform triggers nothing here.
 */
package com.belbera.bear.activity.microbusiness;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

// Share listener
class ShareListenerAdapter implements SocializeListeners.SnsPostListener {
	final InviteCodeActivity activity;

	ShareListenerAdapter(InviteCodeActivity inviteCodeActivity) {
		this.activity = inviteCodeActivity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {

	}
}
