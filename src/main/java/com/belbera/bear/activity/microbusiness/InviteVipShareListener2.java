/*
 * Share-post listener for InviteVipActivity whose start and completion callbacks are both empty.
 * Whatever platform or eCode is reported, a post using it triggers no reaction.
 */
package com.belbera.bear.activity.microbusiness;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class InviteVipShareListener2 implements SocializeListeners.SnsPostListener {

	final InviteVipActivity activity;

	InviteVipShareListener2(InviteVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
	}

}
