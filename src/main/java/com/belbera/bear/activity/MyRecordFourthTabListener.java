/*
 * Switches the record pager to its fourth page (index 3) when the fourth tab is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class MyRecordFourthTabListener implements View.OnClickListener {
	final MyRecordActivity activity;

	MyRecordFourthTabListener(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.viewPager.setCurrentItem(3);
	}

}
