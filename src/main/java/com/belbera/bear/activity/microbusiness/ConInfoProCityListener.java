/*
 * Opens the province and city picker with request code 100, so the chosen area returns to the
 * activity's onActivityResult under that code.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;

class ConInfoProCityListener implements View.OnClickListener {
	
	final ConInfoActivity activity;

	ConInfoProCityListener(ConInfoActivity act) {
		activity=act;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ProCityActivity.class);
		activity.startActivityForResult(intent, 100);
	}
}
