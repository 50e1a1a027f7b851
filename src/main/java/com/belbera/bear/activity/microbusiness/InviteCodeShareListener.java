/*
 * On click, asks the invite-code activity to capture the screen in mode 0 from the clicked view.
 * Unlike the share listeners, nothing is shared afterwards.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

/**
 * 截图点击事件
 */
class InviteCodeShareListener implements View.OnClickListener {
	
	final InviteCodeActivity activity;

	InviteCodeShareListener(InviteCodeActivity inviteCodeActivity) {
		this.activity = inviteCodeActivity;
	}

	@Override
	public void onClick(View v) {
		
		activity.captureScreen(activity, v, 0);
	}
}
