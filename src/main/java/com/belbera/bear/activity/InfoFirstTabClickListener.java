/*
 * Switches the information pager to its first page (index 0) when the first tab is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class InfoFirstTabClickListener implements View.OnClickListener {
	final MyInformationActivity activity;

	InfoFirstTabClickListener(MyInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.viewPager.setCurrentItem(0);
	}

}
