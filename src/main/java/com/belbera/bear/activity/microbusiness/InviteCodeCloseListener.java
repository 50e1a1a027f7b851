/*
 * Finishes the invite-code activity when the bound view is clicked, which closes the screen.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

/**
 * 关闭分享邀请码
 * 
 * 
 */
class InviteCodeCloseListener implements View.OnClickListener {

	final InviteCodeActivity activity;

	InviteCodeCloseListener(InviteCodeActivity inviteCodeActivity) {
		this.activity = inviteCodeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
