/*
 * Click handler that dismisses the CustomDialog held in its field; the clicked view argument is
 * ignored.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭对话框
 *
 */
class DismissDialogListener implements OnClickListener {

	final CustomDialog dialog;

	DismissDialogListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();// 关闭对话框
	}

}
