/*
 * Handles the exit button set up by refreshLoginState. It opens the dialog_exit_layout dialog
 * configured through showMoneyPrompt and changes no stored settings itself.
 */
package com.belbera.bear.fragment;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.view.CustomDialog;

class ExitClickListener implements View.OnClickListener {
	final BaseInfoFragment owner;

	ExitClickListener(final BaseInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 弹出对话框
		CustomDialog dialog = CustomDialog.getInstance(owner.getActivity(),
				R.layout.dialog_exit_layout, R.style.dialog_untran);
		dialog.showMoneyPrompt().show();
	}
}
