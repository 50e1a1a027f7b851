/*
 * Resets the record screen to page 1 and reloads with refresh true, so the load callback replaces
 * the list and stops the spinner.
 */
package com.belbera.bear.activity.microbusiness;

import android.support.v4.widget.SwipeRefreshLayout;

class SetRecordRefreshListener implements
		SwipeRefreshLayout.OnRefreshListener {
	final SetRecordActivity activity;

	SetRecordRefreshListener(SetRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 1;
		activity.loadRecords(true);
	}
}
