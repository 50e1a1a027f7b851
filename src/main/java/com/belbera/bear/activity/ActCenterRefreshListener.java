/*
 * On pull-to-refresh, resets the activity center's page counter to 1 and reloads its tasks with
 * the refreshing flag set.
 */
package com.belbera.bear.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class ActCenterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ActCenterActivity activity;

	ActCenterRefreshListener(ActCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.requestTasks(true);
	}
}
