/*
 * Back button for OrderActivity: a click just finishes the activity, returning to the screen
 * beneath it.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class OrderBackClickListener implements View.OnClickListener {
	final OrderActivity activity;
	
	OrderBackClickListener(OrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
