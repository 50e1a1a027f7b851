/*
 * Closes the record screen when its back control is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class MyRecordBackListener implements View.OnClickListener {
	final MyRecordActivity activity;

	MyRecordBackListener(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
