/*
 * Closes the offer screen when the attached view is clicked, by finishing the owning activity.
 */
package com.belbera.bear.activity;

import android.view.View;

class YoumiDLCloseClickListener implements View.OnClickListener {

	private final YoumiDLActivity activity;

	YoumiDLCloseClickListener(YoumiDLActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
