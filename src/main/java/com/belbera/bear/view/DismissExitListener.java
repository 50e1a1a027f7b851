/*
 * Exit confirmation handler that dismisses its dialog, then finishes the activity stored in the
 * static CustomDialog.activity field.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 退出的弹出框点击方法
 *
 */
class DismissExitListener implements OnClickListener {

	final CustomDialog dialog;

	DismissExitListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();// 关闭弹出框
		CustomDialog.activity.finish();
	}

}
