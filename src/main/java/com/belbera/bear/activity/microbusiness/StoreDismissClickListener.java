/*
 * Cancel button of the share dialog: dismisses it and clears MyStoreWebActivity's shareDialog
 * reference without sharing anything.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class StoreDismissClickListener implements View.OnClickListener {
	final MyStoreWebActivity activity;
	
	StoreDismissClickListener(MyStoreWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) { 
		this.activity.shareDialog.dismiss();
		this.activity.shareDialog = null;
	}
}
