/*
 * Swipe-to-refresh handler for AllianceTaskFragment: it sets the page counter back to 1, then
 * calls loadTasks with true.
 */
package com.belbera.bear.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class AdapterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final AllianceTaskFragment target;

	AdapterRefreshListener(AllianceTaskFragment target) {
		this.target = target;
	}

	@Override
	public void onRefresh() {
		target.page = 1;
		target.loadTasks(true);
	}
}
