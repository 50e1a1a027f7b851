/*
 * Back button for MyStoreWebActivity: a click just finishes the activity, returning to the screen
 * beneath it.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class StoreBackClickListener implements View.OnClickListener {
	final MyStoreWebActivity activity;
	
	StoreBackClickListener(MyStoreWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
