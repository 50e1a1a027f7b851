/*
 * Finishes PostTaskActivity when its close control is clicked, closing the post task screen.
 */
package com.belbera.bear.activity;

import android.view.View;

class PostTaskCloseListener implements View.OnClickListener {
	final PostTaskActivity activity;

	PostTaskCloseListener(PostTaskActivity postTaskActivity) {
		activity = postTaskActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
