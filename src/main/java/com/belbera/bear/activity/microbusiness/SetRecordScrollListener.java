/*
 * Drives paging for the settlement record list. onScroll records whether the last row is visible.
 * When scrolling stops there and no load is running, the next page is requested.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.AbsListView;

class SetRecordScrollListener implements AbsListView.OnScrollListener {
	final SetRecordActivity activity;

	/**
	 * Set only in onScroll, and never updated while the list holds fewer than 10 rows; cleared
	 * once a load starts.
	 */
	boolean atListEnd;

	SetRecordScrollListener(SetRecordActivity activity) {
		this.activity = activity;
		atListEnd = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.loading) {
		} else {
			if (atListEnd) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// loading is set before the request so later scroll stops do not start a
					// second load.
					activity.loading = true;
					activity.footerLoadingText
							.setVisibility(View.GONE);
					activity.footerLoadingLayout
							.setVisibility(View.VISIBLE);
					atListEnd = false;
					activity.pageIndex++;
					activity.loadRecords(false);
				}

			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (totalItemCount < 10) {
			return;
		}

		// With first visible index 8, 3 rows visible and 11 in total, 8 + 3 equals 11, so the end
		// is reached.
		atListEnd = firstVisibleItem + visibleItemCount == totalItemCount;
	}
}
