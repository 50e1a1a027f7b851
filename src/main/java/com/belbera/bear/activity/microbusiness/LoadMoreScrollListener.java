/*
 * Pages the manager list. onScroll keeps loadable true while the last row is visible and the list
 * has at least 10 rows. When scrolling stops in that state with hasMore false,
 * onScrollStateChanged switches the footer to its loading layout, increments page and calls
 * loadOrders(false).
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滑动到底部加载更多的监听事件
 *
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final ComManagerActivity activity;

	/**
	 * 可加载添加更多，true可加载更多，false不可加载。
	 */
	boolean loadable;

	LoadMoreScrollListener(ComManagerActivity activity) {
		this.activity = activity;
		loadable = false;
	}

	/**
	 * activity滑动处理方法，此处判断参数scrollState.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!activity.hasMore && loadable && scrollState == SCROLL_STATE_IDLE) {
			// hasMore is set to true first, so later idle events from this listener start no
			// second load until something sets it back to false.
			activity.hasMore = true;
			activity.footLoadingText.setVisibility(View.GONE); // 隐藏文字
			activity.footLoadingLayout.setVisibility(View.VISIBLE); // 显示加载布局
			loadable = false;
			activity.page++; // 当前页面+1更新页面的值
			activity.loadOrders(false);
		}
	}

	/**
	 * loadable:如果列表总条目数>=10，且第一项的位置+可见项的数量等于总数量，意味着
	 * 已经滑动到底部，loadable设为true表示可加载更多
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: with 12 rows and rows 5 to 11 visible, 5 + 7 == 12, so loadable becomes true; a
		// list of 8 rows never qualifies.
		loadable = totalItemCount >= 10
				&& firstVisibleItem + visibleItemCount == totalItemCount;
	}
}
