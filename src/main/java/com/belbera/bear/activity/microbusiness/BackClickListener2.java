/*
 * Click handler that closes the detail screen by calling finish on the ComDetailActivity passed to
 * its constructor.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final ComDetailActivity activity;

	BackClickListener2(ComDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
