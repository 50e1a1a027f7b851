package com.belbera.bear.activity.microbusiness;

import android.view.View;

/**
 * 关闭分享邀请码
 * 
 * 
 */
class InviteCodeCloseListener implements View.OnClickListener {

	final InviteCodeActivity activity;

	InviteCodeCloseListener(InviteCodeActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Closes the invite code page with no other cleanup.
		activity.finish();
	}
}
