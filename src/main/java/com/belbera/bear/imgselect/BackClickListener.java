/*
 * Click listener that finishes the given ImgActivity when the bound view is tapped, closing that
 * screen.
 */
package com.belbera.bear.imgselect;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ImgActivity activity;

	BackClickListener(ImgActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
