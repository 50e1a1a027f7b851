/*
 * Click handler that closes the manager screen by calling finish on the ComManagerActivity passed
 * to its constructor.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	final ComManagerActivity activity;

	CloseClickListener2(ComManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
