/*
 * Click handler whose only action is dismissing the CustomDialog it holds; the clicked view is not
 * used.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭弹出框
 *
 */
class CloseDialogListener implements OnClickListener {

	final CustomDialog dialog;

	CloseDialogListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 取消
		dialog.dismiss();
	}
}
