/*
 * Pull-to-refresh handler that resets the page so the reply replaces the list instead of appending
 * to it.
 */
package com.belbera.bear.fragment2;

import android.support.v4.widget.SwipeRefreshLayout;

// 下拉刷新
class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final OrderFragment orderFragment;

	OrderRefreshListener(OrderFragment orderFragment) {
		this.orderFragment = orderFragment;
	}
	@Override
	public void onRefresh() {
		orderFragment.page = 1;
		// Passing true makes the callback stop the refresh spinner when the reply arrives.
		orderFragment.requestOrders(true);
	}
}
