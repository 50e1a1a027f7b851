/*
 * Cancels its dialog and then asks the FeedBackActivity passed at construction to submit the
 * feedback, so the dialog closes before submission starts.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.activity.FeedBackActivity;

/**
 * 关闭弹出框并提交反馈
 *
 */
class FeedbackCancelListener implements OnClickListener {

	final CustomDialog dialog;
	private final FeedBackActivity activity;

	FeedbackCancelListener(CustomDialog dialog, FeedBackActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		dialog.cancel();
		activity.submitFeedback();
	}

}
