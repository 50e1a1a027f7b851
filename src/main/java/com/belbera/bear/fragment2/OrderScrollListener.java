/*
 * Triggers load-more paging for OrderFragment. onScroll records whether the last row is on screen
 * in a list of at least ten rows. onScrollStateChanged then starts one request when scrolling
 * comes to rest, provided no load is already running.
 */
package com.belbera.bear.fragment2;

import android.view.View;
import android.widget.AbsListView;

class OrderScrollListener implements AbsListView.OnScrollListener{
	final OrderFragment orderFragment;
	boolean canLoadMore;
	OrderScrollListener(OrderFragment orderFragment) {
		this.orderFragment = orderFragment;
		canLoadMore = false;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// loading is set before the request so later idle events cannot start a second one. It is
		// cleared by the adapter binding the last row or by onFailure.
		if (!orderFragment.loading && canLoadMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			orderFragment.loading = true;
			orderFragment.footText.setVisibility(View.GONE);
			orderFragment.footLayout.setVisibility(View.VISIBLE);
			canLoadMore = false;
			orderFragment.page++;
			orderFragment.requestOrders(false);
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, 10 rows with the first visible at 6 and 4 visible gives 6+4 == 10, so a
		// load is allowed.
		canLoadMore = totalItemCount >= 10
				&& firstVisibleItem + visibleItemCount == totalItemCount;
	}
}
