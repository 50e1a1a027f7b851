/*
 * Closes the order confirm screen after setting the stored ComDetail setting to an empty string,
 * so later reads of that key see it blank.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.belbera.bear.util.SettingsStore;

class CloseClickListener implements View.OnClickListener {
	final OrderConfirmActivity activity;

	CloseClickListener(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingsStore.saveSetting("ComDetail", "");
		activity.finish();
	}
}
