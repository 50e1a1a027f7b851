/*
 * Switches the record pager to its third page (index 2) when the third tab is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class MyRecordThirdTabListener implements View.OnClickListener {
	final MyRecordActivity activity;

	MyRecordThirdTabListener(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.viewPager.setCurrentItem(2);
	}

}
