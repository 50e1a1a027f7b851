/*
 * Dismisses the invite-member share dialog and clears the field, so the next use needs a new
 * dialog instance.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class InviteVipDismissListener implements View.OnClickListener {
	
	final InviteVipActivity activity;

	InviteVipDismissListener(InviteVipActivity inviteVipActivity) {
		this.activity = inviteVipActivity;
	}

	public void onClick(View v) {
		activity.shareDialog.dismiss();
		activity.shareDialog = null;
	}
}
