/*
 * On a pull-to-refresh gesture, resets paging to the first page and reloads with the refresh flag
 * set, so the list callback stops the spinner.
 */
package com.belbera.bear.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class WeiXinTaskRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	private final WeiXinTaskActivity activity;

	WeiXinTaskRefreshListener(WeiXinTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 1;
		activity.loadTasks(true);
	}

}
