/*
 * Pull-to-refresh handler for OrderActivity: resets paging to the first page and reloads with the
 * refresh flag set, so the callback replaces the list.
 */
package com.belbera.bear.activity.microbusiness;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final OrderActivity activity;
	
	OrderRefreshListener(OrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.pageIndex = 1;
		this.activity.loadOrders(true);
	}
}
