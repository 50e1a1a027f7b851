/*
 * Infinite-scroll trigger for the order list: onScroll records whether the last row is on screen,
 * and when scrolling stops there the next page is requested.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.AbsListView;

class OrderScrollListener implements AbsListView.OnScrollListener {
	final OrderActivity activity;
	/**
	 * Written by onScroll, read and cleared by onScrollStateChanged; true only while at least ten
	 * rows are loaded and the last one is visible.
	 */
	boolean canLoadMore;

	OrderScrollListener(OrderActivity activity) {
		super();
		this.activity = activity;
		this.canLoadMore = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// hasMore is set before loading, so further idle events send no new request until it is
		// cleared; pageIndex then steps, e.g. from 2 to 3.
		if ((!this.activity.hasMore) && (this.canLoadMore)
				&& (scrollState == SCROLL_STATE_IDLE)) {
			this.activity.hasMore = true;
			this.activity.footLoadingText.setVisibility(View.GONE);
			this.activity.footLoadingLayout.setVisibility(View.VISIBLE);
			this.canLoadMore = false;
			this.activity.pageIndex = (1 + this.activity.pageIndex);
			this.activity.loadOrders(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.canLoadMore = (totalItemCount >= 10)
				&& (firstVisibleItem + visibleItemCount == totalItemCount);
	}
}
