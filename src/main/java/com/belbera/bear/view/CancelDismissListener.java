/*
 * Click handler that dismisses the CustomDialog passed at construction; the clicked view is
 * ignored.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

class CancelDismissListener implements OnClickListener {

	final CustomDialog dialog;

	CancelDismissListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
