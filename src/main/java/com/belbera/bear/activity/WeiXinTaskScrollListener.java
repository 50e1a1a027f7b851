/*
 * Starts loading the next task page when the list comes to rest at its end. onScroll records
 * whether the last row is visible and at least ten rows exist. onScrollStateChanged acts on that
 * record when scrolling goes idle, guarded by the activity's loading flag.
 */
package com.belbera.bear.activity;

import android.view.View;
import android.widget.AbsListView;

class WeiXinTaskScrollListener implements AbsListView.OnScrollListener {

	private final WeiXinTaskActivity activity;

	boolean canLoadMore = false;

	WeiXinTaskScrollListener(WeiXinTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.loading)
			return;
		if (canLoadMore && scrollState == SCROLL_STATE_IDLE) {
			activity.loading = true;
			activity.footerText.setVisibility(View.GONE);
			activity.footerLayout.setVisibility(View.VISIBLE);
			// Cleared so repeated idle events cannot request another page until onScroll records
			// the end again.
			canLoadMore = false;
			activity.pageIndex++;
			activity.loadTasks(false);

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: with 20 rows, first visible 14 and 6 visible, 14+6=20, so a load is allowed;
		// with only 8 rows it never is.
		canLoadMore = totalItemCount >= 10
				&& firstVisibleItem + visibleItemCount == totalItemCount;
	}

}
