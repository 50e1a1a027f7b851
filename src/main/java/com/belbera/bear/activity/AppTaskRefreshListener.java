/*
 * Resets paging to the first page and asks the activity for a fresh task load when the user pulls
 * to refresh.
 */
package com.belbera.bear.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class AppTaskRefreshListener implements
SwipeRefreshLayout.OnRefreshListener {
	final AppTaskActivity activity;
	AppTaskRefreshListener(AppTaskActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadTasks(true);
	}
}
