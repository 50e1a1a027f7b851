/*
 * Pull-to-refresh handler: it resets the fragment to page 1 and reloads it with the refresh flag
 * set, so the callback knows the load is a refresh.
 */
package com.belbera.bear.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class FastTaskRefreshListener
		implements SwipeRefreshLayout.OnRefreshListener {
	final FastTaskFragment fragment;

	FastTaskRefreshListener(FastTaskFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onRefresh() {
		this.fragment.pageIndex = 1;
		this.fragment.loadTasks(true);
	}
}
