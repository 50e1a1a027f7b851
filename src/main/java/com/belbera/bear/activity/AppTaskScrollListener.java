/*
 * Requests the next page of tasks once scrolling stops at the end of a list of at least 20 items:
 * onScroll arms canLoadMore, and onScrollStateChanged consumes it.
 */
package com.belbera.bear.activity;

import android.view.View;
import android.widget.AbsListView;

class AppTaskScrollListener implements
AbsListView.OnScrollListener {
	final AppTaskActivity activity;
	boolean canLoadMore;
	AppTaskScrollListener(AppTaskActivity activity) {
		this.activity=activity;
		canLoadMore=false;
	}
	
	@Override
	public void onScrollStateChanged(
			AbsListView view,
			int scrollState) {
		// Scroll state 0 is idle; hasMore is set true before loading, so no further page is
		// requested until hasMore goes false again.
		if (!activity.hasMore && canLoadMore
				&& scrollState == 0) {
			activity.hasMore = true;
			activity.footerLoadingText
			.setVisibility(View.GONE);
			activity.footerLoadingLayout
			.setVisibility(View.VISIBLE);
			canLoadMore = false;
			activity.page++;
			activity.loadTasks(false);
		}
	}

	@Override
	public void onScroll(
			AbsListView view,
			int firstVisibleItem,
			int visibleItemCount,
			int totalItemCount) {

		if (totalItemCount >= 20) {
			if (firstVisibleItem
					+ visibleItemCount == totalItemCount) {
				canLoadMore = true;
			}
		}
	}
}
