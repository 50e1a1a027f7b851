package com.belbera.bear.activity.microbusiness;

import android.view.View;

class InviteVipCloseListener implements View.OnClickListener {
	
	final InviteVipActivity activity;

	InviteVipCloseListener(InviteVipActivity paramInviteVipActivity) {
		this.activity = paramInviteVipActivity;
	}

	public void onClick(View paramView) {
		// Ends the activity; nothing else is released here.
		activity.finish();
	}
}
