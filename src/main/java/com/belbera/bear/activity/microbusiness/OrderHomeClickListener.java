/*
 * Home button for OrderActivity: switches MicroBMainActivity's pager to its first page, asks
 * CommunityCircleFragment to show tab 2, then finishes.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class OrderHomeClickListener implements View.OnClickListener {
	final OrderActivity activity;
	
	OrderHomeClickListener(OrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// If either static instance call throws, the exception is swallowed and finish() is never
		// reached.
		try {
			MicroBMainActivity.getInstance().viewPager.setCurrentItem(0);
			com.belbera.bear.fragment2.CommunityCircleFragment.instance.showTab(2);
			this.activity.finish();
		} catch (Exception e) {
		}
	}
}
