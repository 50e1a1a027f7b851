/*
 * Drives infinite scrolling for InviteRecordFragment. onScroll records whether the list's last
 * item is visible, and when scrolling settles onScrollStateChanged acts on that: it shows the
 * footer spinner, raises the page and requests it.
 */
package com.belbera.bear.fragment;

import android.view.View;
import android.widget.AbsListView;

class InviteRecordScrollListener implements AbsListView.OnScrollListener {

	boolean canLoadMore;
	final InviteRecordFragment fragment;

	InviteRecordScrollListener(InviteRecordFragment taskrecordFragment) {
		fragment = taskrecordFragment;
		canLoadMore = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page is asked for only when scrolling stops at the end and no load is pending.
		if (!fragment.loading && canLoadMore && scrollState == SCROLL_STATE_IDLE) {
			fragment.loading = true;
			fragment.footerLoadingText.setVisibility(View.GONE);
			fragment.footerLoadingLayout.setVisibility(View.VISIBLE);
			canLoadMore = false;
			InviteRecordFragment current = fragment;
			current.page = 1 + current.page;
			fragment.loadRecords(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the header row and the footer view, so this needs at least 8
		// records; the sum equals the total when the last item, the footer, is in view.
		canLoadMore = totalItemCount >= 10
				&& firstVisibleItem + visibleItemCount == totalItemCount;
	}
}
