/*
 * Finishes the province and city picker activity when the bound view is clicked.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class CloseProCityListener implements View.OnClickListener {
	final ProCityActivity activity;

	CloseProCityListener(ProCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
