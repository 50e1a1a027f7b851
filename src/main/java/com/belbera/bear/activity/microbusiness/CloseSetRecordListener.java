/*
 * Finishes the settlement record activity when its bound view is clicked, and does nothing else.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class CloseSetRecordListener implements View.OnClickListener {
	final SetRecordActivity activity;

	CloseSetRecordListener(SetRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
