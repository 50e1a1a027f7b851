/*
 * Confirm-button handler that dismisses its dialog first and then calls the dialog's listener's
 * onConfirm, skipping the call when no listener is set.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 确认按钮的回调
 *
 */
class DialogCallbackListener implements OnClickListener {

	final CustomDialog dialog;

	DialogCallbackListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 回调方法，并关闭
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onConfirm();
		}
	}

}
