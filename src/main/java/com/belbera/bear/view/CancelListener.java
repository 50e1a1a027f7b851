/*
 * Click handler that cancels, rather than dismisses, its CustomDialog, so a cancel listener set on
 * the dialog also runs.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭弹出框
 *
 */
class CancelListener implements OnClickListener {

	final CustomDialog dialog;

	CancelListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
