/*
 * Starts a new SaveImageThread for the stored image URL on each click, so the download and save
 * run off the UI thread. Any exception from starting it is swallowed.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class SaveImageClickListener implements View.OnClickListener {

	final ForEarnActivity activity;
	private final String url;

	SaveImageClickListener(ForEarnActivity paramForEarnActivity,
			String paramString) {
		this.activity = paramForEarnActivity;
		this.url = paramString;
	}

	@Override
	public void onClick(View v) {
		try {
			Thread t = new SaveImageThread(this, this.url);
			t.start();
		} catch (Exception e) {

		}
	}
}
