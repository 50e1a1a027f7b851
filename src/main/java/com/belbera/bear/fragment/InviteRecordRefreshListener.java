/*
 * On a pull-to-refresh, resets the fragment to page 1 and reloads with refresh true so the
 * callback stops the spinner.
 */
package com.belbera.bear.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class InviteRecordRefreshListener implements
		SwipeRefreshLayout.OnRefreshListener {
	final InviteRecordFragment fragment;

	InviteRecordRefreshListener(InviteRecordFragment taskrecordFragment) {
		fragment = taskrecordFragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 1;
		fragment.loadRecords(true);
	}
}
