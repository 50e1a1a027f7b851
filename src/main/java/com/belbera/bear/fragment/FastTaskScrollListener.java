/*
 * Loads the next page of tasks once the list comes to rest with its last row in view. onScroll
 * sets nearEnd only for lists of 20 or more rows, which matches pageSize. When scrolling goes idle
 * and no load is running, onScrollStateChanged sets loadingMore, shows the footer loader,
 * increments pageIndex and calls loadTasks(false).
 */
package com.belbera.bear.fragment;

import android.view.View;
import android.widget.AbsListView;

class FastTaskScrollListener
		implements AbsListView.OnScrollListener {
	final FastTaskFragment fragment;
	boolean nearEnd;

	FastTaskScrollListener(FastTaskFragment fragment) {
		super();
		this.fragment = fragment;
		this.nearEnd = false;
	}

	public void onScrollStateChanged(AbsListView _list, int scrollState) {
		if(!this.fragment.loadingMore && this.nearEnd) {
			if(scrollState == SCROLL_STATE_IDLE) {
				this.fragment.loadingMore = true;
				this.fragment.footerText.setVisibility(View.GONE);
				this.fragment.footerLoading.setVisibility(View.VISIBLE);
				this.nearEnd = false;
				FastTaskFragment target = this.fragment;
				target.pageIndex += 1;
				this.fragment.loadTasks(false);
			}

		}
	}

	public void onScroll(AbsListView _list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(totalItemCount >= 20) {
			int lastVisible = firstVisibleItem + visibleItemCount;
			// Any scroll away from the end clears the flag; for example, rows 10 to 19 visible out
			// of 25 gives 20, which is not 25.
			this.nearEnd = lastVisible == totalItemCount;
		}

	}
}
