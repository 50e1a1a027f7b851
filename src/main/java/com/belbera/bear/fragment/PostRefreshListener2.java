/*
 * Swipe-to-refresh for PostListFragment2: it returns to page 1 and reloads posts with the reload
 * flag set.
 */
package com.belbera.bear.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class PostRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
	final PostListFragment2 fragment;

	PostRefreshListener2(PostListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 1;
		fragment.loadPosts(true);
	}
}
