/*
 * Click handler that switches MicroBMainActivity's pager to page 0 and tells
 * CommunityCircleFragment to show tab 2, reaching both through static references that must already
 * be set.
 */
package com.belbera.bear.fragment2;

import android.view.View;

import com.belbera.bear.activity.microbusiness.MicroBMainActivity;

class OrderButtonListener implements View.OnClickListener {
	final OrderFragment orderFragment;

	OrderButtonListener(OrderFragment orderFragment) {
		this.orderFragment = orderFragment;
	}
	@Override
	public void onClick(View v) {
		MicroBMainActivity.getInstance().viewPager.setCurrentItem(0);
		CommunityCircleFragment.instance.showTab(2);
	}
}
