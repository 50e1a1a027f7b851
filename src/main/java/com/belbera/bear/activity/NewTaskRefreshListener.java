/*
 * On pull-to-refresh, resets the new-task list to page 1 and reloads it with the refreshing flag
 * set.
 */
package com.belbera.bear.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class NewTaskRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final NewTaskActivity activity;

	NewTaskRefreshListener(NewTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadTasks(true);
	}
}
