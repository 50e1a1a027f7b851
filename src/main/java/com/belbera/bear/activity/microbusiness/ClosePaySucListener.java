/*
 * Finishes the pay success activity when the bound view is clicked.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class ClosePaySucListener implements View.OnClickListener {
	final PaySucActivity activity;

	ClosePaySucListener(PaySucActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
