/*
 * Replaces the current dialog with an exit dialog: it dismisses this one, sets the shared static
 * CustomDialog.layoutId before creating the new CustomDialog, then shows it.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.R;

/**
 * 弹出退出框
 *
 */
class ExitDialogListener implements OnClickListener {

	final CustomDialog dialog;

	ExitDialogListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 退出
		dialog.dismiss();
		CustomDialog.layoutId = R.layout.dialog_exit_layout;
		new CustomDialog(CustomDialog.activity, R.style.dialog_untran).showMoneyConfirm()
				.show();
	}
}
