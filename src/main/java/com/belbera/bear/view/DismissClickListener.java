/*
 * Closes the guide dialog whenever the view this listener is attached to is clicked.
 */
package com.belbera.bear.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final GuideDialog dialog;

	DismissClickListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
