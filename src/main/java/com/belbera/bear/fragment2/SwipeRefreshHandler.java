/*
 * On pull-to-refresh, resets HelpEarnFragment to page 1 and reloads with refresh set, so
 * HelpEarnCallback replaces the list and stops the spinner.
 */
package com.belbera.bear.fragment2;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新时从第一页重新加载
 */
class SwipeRefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
	final HelpEarnFragment fragment;

	SwipeRefreshHandler(HelpEarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 1;
		fragment.loadPage(true);
	}
}
