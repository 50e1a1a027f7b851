/*
 * On pull-to-refresh, resets the message list to page 1 and reloads it with the refreshing flag
 * set.
 */
package com.belbera.bear.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class MyMsgRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final MyMsgListActivity activity;

	MyMsgRefreshListener(MyMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 1;
		activity.loadMessages(true);
	}
}
