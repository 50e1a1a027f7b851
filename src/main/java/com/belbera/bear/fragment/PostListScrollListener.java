/*
 * Load-more trigger for PostListFragment2. onScroll records whether the last row is on screen, and
 * onScrollStateChanged requests the next page once scrolling stops there.
 */
package com.belbera.bear.fragment;

import android.view.View;
import android.widget.AbsListView;

class PostListScrollListener implements AbsListView.OnScrollListener {
	boolean reachedEnd;
	final PostListFragment2 fragment;

	PostListScrollListener(PostListFragment2 fragment) {
		this.fragment = fragment;
		reachedEnd = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// loading stays true until the adapter binds the last post.
		if (!fragment.loading && reachedEnd && scrollState==SCROLL_STATE_IDLE) {
			fragment.loading = true;
			reachedEnd = false;
			fragment.page++;
			fragment.footLoadingText.setVisibility(View.GONE);
			fragment.footLoadingLayout.setVisibility(View.VISIBLE);
			fragment.loadPosts(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer, so ten posts give 11 rows. With first visible 5 and
		// 6 visible rows, 5 + 6 = 11, so reachedEnd becomes true.
		reachedEnd = totalItemCount>=10
				&& firstVisibleItem+visibleItemCount==totalItemCount;
	}
}
