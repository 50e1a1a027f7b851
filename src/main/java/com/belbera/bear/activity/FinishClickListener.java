/*
 * Closes the about screen whenever the attached view is clicked, by calling finish on the stored
 * activity.
 */
package com.belbera.bear.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final AboutActivity activity;
	FinishClickListener(AboutActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
