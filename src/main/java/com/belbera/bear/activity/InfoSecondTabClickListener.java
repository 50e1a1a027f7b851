/*
 * Switches the information pager to its second page (index 1) when the second tab is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class InfoSecondTabClickListener implements View.OnClickListener {
	final MyInformationActivity activity;

	InfoSecondTabClickListener(MyInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.viewPager.setCurrentItem(1);
	}

}
