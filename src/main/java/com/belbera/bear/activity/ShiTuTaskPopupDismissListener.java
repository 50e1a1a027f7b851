/*
 * Closes the share dialog without sharing and clears the activity's reference to it. shareDialog
 * must be non-null when the click arrives.
 */
package com.belbera.bear.activity;

import android.view.View;

class ShiTuTaskPopupDismissListener implements View.OnClickListener {
	final ShiTuTaskActivity activity;

	ShiTuTaskPopupDismissListener(ShiTuTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		activity.shareDialog = null;
	}
}
