/*
 * Pull-to-refresh handler that sets the manager list back to page 1 and reloads it through
 * loadOrders(true).
 */
package com.belbera.bear.activity.microbusiness;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ComManagerActivity activity;

	RefreshListener(ComManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadOrders(true);
	}
}
