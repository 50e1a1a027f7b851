/*
 * Closes the ShiTuTaskActivity screen by finishing it when its close control is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class ShiTuTaskCloseListener implements View.OnClickListener {
	final ShiTuTaskActivity activity;

	ShiTuTaskCloseListener(ShiTuTaskActivity shiTuTaskActivity) {
		activity = shiTuTaskActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
