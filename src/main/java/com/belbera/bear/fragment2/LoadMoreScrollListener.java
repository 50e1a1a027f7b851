/*
 * Loads the next help page when the list comes to rest with its last row in view.
 */
package com.belbera.bear.fragment2;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动到列表底部时加载下一页
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final HelpEarnFragment fragment;
	/**
	 * Recomputed on every scroll event; true only when the list has at least 10 rows and the last
	 * row is visible.
	 */
	boolean atBottom;

	LoadMoreScrollListener(HelpEarnFragment fragment) {
		this.fragment = fragment;
		atBottom = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// State changes are ignored while fragment.loading is true, so a new page request is not
		// started during that time.
		if (fragment.loading) {
			return;
		}
		if (atBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			fragment.loading = true;
			fragment.footText.setVisibility(View.GONE);
			fragment.footLoading.setVisibility(View.VISIBLE);
			atBottom = false;
			// page is incremented before loadPage, so page 1 becomes 2 and HelpEarnCallback
			// appends instead of replacing.
			fragment.page++;
			fragment.loadPage(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		atBottom = totalItemCount >= 10 && (firstVisibleItem + visibleItemCount == totalItemCount);
	}
}
