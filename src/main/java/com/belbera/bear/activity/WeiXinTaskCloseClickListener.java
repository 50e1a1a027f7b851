/*
 * Closes the task list screen when the attached view is clicked, by finishing the owning activity.
 */
package com.belbera.bear.activity;

import android.view.View;

class WeiXinTaskCloseClickListener implements View.OnClickListener {

	private final WeiXinTaskActivity activity;

	WeiXinTaskCloseClickListener(WeiXinTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
