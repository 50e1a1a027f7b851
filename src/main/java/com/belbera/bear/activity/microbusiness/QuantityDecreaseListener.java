package com.belbera.bear.activity.microbusiness;

import android.view.View;

/**
 * 截图成功后进行分享
 */

class QuantityDecreaseListener implements View.OnClickListener {

	final InviteCodeActivity activity;

	QuantityDecreaseListener(InviteCodeActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	/*
	 * 截图并以类型0分享
	 */
	@Override
	public void onClick(View paramView) {
		// Captures with type 1 as well, but shares with type 0.
		if (activity.captureScreen(activity, paramView, 1) != null) {
			activity.shareToWeixin(0);
		}
	}
}
