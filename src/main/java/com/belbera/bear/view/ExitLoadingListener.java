/*
 * Exit handler for the loading screen that dismisses its dialog, cancels LoadingActivity's static
 * timer when one exists, and finishes CustomDialog.activity.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.activity.LoadingActivity;

/**
 * 退出弹出框的点击事件
 *
 */
class ExitLoadingListener implements OnClickListener {

	final CustomDialog dialog;

	ExitLoadingListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 退出
		dialog.dismiss();
		// The null check covers the case where no timer has been created yet.
		if (LoadingActivity.timer != null) {
			LoadingActivity.timer.cancel();
		}
		CustomDialog.activity.finish();
	}
}
