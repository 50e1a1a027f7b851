/*
 * On a swipe-down, resets GoodsFragment to page 1 and requests goods with the refresh flag set to
 * true.
 */
package com.belbera.bear.fragment2;

import android.support.v4.widget.SwipeRefreshLayout;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
	final GoodsFragment fragment;

	PullRefreshListener(GoodsFragment goodsfragment)
	{
		fragment = goodsfragment;
	}
	@Override
	public void onRefresh() {
		fragment.page=1;
		fragment.requestGoods(true);
	}

}
