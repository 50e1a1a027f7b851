package com.belbera.bear.activity.microbusiness;

import android.view.View;

/**
 * 截图成功后进行分享
 */

class QuantityIncreaseListener implements View.OnClickListener {

	final InviteCodeActivity activity;

	QuantityIncreaseListener(InviteCodeActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	/**
	 * 截图并以类型1分享
	 */
	@Override
	public void onClick(View paramView) {
		// Shares with type 1 only when the capture returns non-null.
		if (activity.captureScreen(activity, paramView, 1) != null) {
			activity.shareToWeixin(1);
		}
	}
}
