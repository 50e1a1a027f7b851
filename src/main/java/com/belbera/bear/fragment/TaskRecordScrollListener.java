/*
 * Load-more trigger for TaskRecordFragment. onScroll notes when the last row is on screen, and the
 * next page is requested once scrolling goes idle there.
 */
package com.belbera.bear.fragment;

import android.view.View;
import android.widget.AbsListView;

class TaskRecordScrollListener implements AbsListView.OnScrollListener {
	boolean reachedEnd;
	final TaskRecordFragment fragment;

	TaskRecordScrollListener(TaskRecordFragment fragment) {
		this.fragment= fragment;
		reachedEnd = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The loading flag blocks a new request until the adapter clears it.
		if (!fragment.loading && reachedEnd && scrollState==SCROLL_STATE_IDLE) {
			fragment.loading = true;
			fragment.footLoadingText.setVisibility(View.GONE);
			fragment.footLoadingLayout.setVisibility(View.VISIBLE);
			reachedEnd = false;
			fragment.page++;
			fragment.loadRecords(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount counts the header row and the footer too, so 8 records already make 10
		// rows, and 10 records make 12.
		reachedEnd = totalItemCount>=10
				&& firstVisibleItem+visibleItemCount==totalItemCount;
	}
}
