/*
 * Loads the next page of messages once the list comes to rest at its bottom. onScroll records
 * whether the last item is visible. onScrollStateChanged acts on that only when scrolling becomes
 * idle, so a fling past the end triggers one load.
 */
package com.belbera.bear.activity;

import android.view.View;
import android.widget.AbsListView;

class MyMsgScrollListener implements AbsListView.OnScrollListener {
	final MyMsgListActivity activity;

	/**
	 * Recomputed on every scroll. It is true only when at least 10 items exist and the last one is
	 * on screen.
	 */
	boolean canLoadMore;

	MyMsgScrollListener(MyMsgListActivity activity) {
		this.activity = activity;
		this.canLoadMore = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// loadingMore blocks a second request while one is pending. The callback clears it after a
		// failed load.
		if (!activity.loadingMore && canLoadMore
				&& scrollState == SCROLL_STATE_IDLE) {
			activity.loadingMore = true;
			activity.footerText.setVisibility(View.GONE);
			activity.footerLoadingLayout.setVisibility(View.VISIBLE);
			// 设置标志位，然后让其不会再次加载
			canLoadMore = false;
			// 加载下一页数据，并且刷新状态是false
			activity.pageIndex += 1;
			activity.loadMessages(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		/** 判断是否滚动到底部 **/
		canLoadMore = totalItemCount >= 10
				&& (firstVisibleItem + visibleItemCount == totalItemCount);
	}
}
