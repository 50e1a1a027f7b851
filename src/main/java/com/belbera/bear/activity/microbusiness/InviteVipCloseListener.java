/*
 * Finishes the invite-member activity when the bound view is clicked.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class InviteVipCloseListener implements View.OnClickListener {
	
	final InviteVipActivity activity;

	InviteVipCloseListener(InviteVipActivity inviteVipActivity) {
		this.activity = inviteVipActivity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
