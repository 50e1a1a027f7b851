package com.belbera.bear.activity.microbusiness;

import android.view.View;

/**
 * 截图点击事件
 */
class InviteCodeShareListener implements View.OnClickListener {
	
	final InviteCodeActivity activity;

	InviteCodeShareListener(InviteCodeActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	@Override
	public void onClick(View paramView) {
		
		// Passes type 0 and ignores the result, unlike the share listeners.
		activity.captureScreen(activity, paramView, 0);
	}
}
