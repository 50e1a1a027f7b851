/*
 * On click, captures the screen in mode 1 and, only when that returns a non-null result, shares to
 * WeChat with type 0.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

/**
 * 截图成功后进行分享
 */

class QuantityDecreaseListener implements View.OnClickListener {

	final InviteCodeActivity activity;

	QuantityDecreaseListener(InviteCodeActivity inviteCodeActivity) {
		this.activity = inviteCodeActivity;
	}

	/*
	 * 截图并以类型0分享
	 */
	@Override
	public void onClick(View v) {
		if (activity.captureScreen(activity, v, 1) != null) {
			activity.shareToWeixin(0);
		}
	}
}
