/*
 * Pull-to-refresh for TaskRecordFragment: it goes back to page 1, then reloads with the refresh
 * flag so RecordCallback stops the spinner.
 */
package com.belbera.bear.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class TaskRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final TaskRecordFragment fragment;

	TaskRecordRefreshListener(TaskRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 1;
		fragment.loadRecords(true);
	}
}
