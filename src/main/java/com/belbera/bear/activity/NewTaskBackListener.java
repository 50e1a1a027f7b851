/*
 * Closes the new-task screen when its back control is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class NewTaskBackListener implements View.OnClickListener {
	final NewTaskActivity activity;

	NewTaskBackListener(NewTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
