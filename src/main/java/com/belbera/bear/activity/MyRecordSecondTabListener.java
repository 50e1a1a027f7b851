/*
 * Switches the record pager to its second page (index 1) when the second tab is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class MyRecordSecondTabListener implements View.OnClickListener {
	final MyRecordActivity activity;

	MyRecordSecondTabListener(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.viewPager.setCurrentItem(1);
	}

}
