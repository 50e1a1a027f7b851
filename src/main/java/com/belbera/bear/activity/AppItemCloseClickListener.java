/*
 * Closes the app item screen when the attached view is clicked, by finishing the owning activity.
 */
package com.belbera.bear.activity;

import android.view.View;

class AppItemCloseClickListener implements View.OnClickListener {

	private final AppItemActivity activity;

	AppItemCloseClickListener(AppItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
