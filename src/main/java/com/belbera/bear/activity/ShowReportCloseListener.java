/*
 * Closes the ShowReportActivity screen by finishing it when its close control is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class ShowReportCloseListener implements View.OnClickListener {
	final ShowReportActivity activity;

	ShowReportCloseListener(ShowReportActivity showReportActivity) {
		activity = showReportActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
