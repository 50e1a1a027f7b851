/*
 * A pull-to-refresh resets the owner's page to 1, then reloads through loadRecords with the
 * refresh flag set.
 */
package com.belbera.bear.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ExchangeRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ExchangeRecordFragment owner;

	ExchangeRecordRefreshListener(ExchangeRecordFragment fragment) {
		owner = fragment;
	}

	public void onRefresh() {
		owner.page = 1;
		owner.loadRecords(true);
	}
}
