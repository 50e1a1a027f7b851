/*
 * Loads the next page of AllianceTaskFragment once the list is scrolled to its last row and comes
 * to rest. onScroll only records whether the end is visible, and onScrollStateChanged acts on that
 * record.
 */
package com.belbera.bear.fragment;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final AllianceTaskFragment owner;
	boolean reachedEnd;

	LoadMoreScrollListener(final AllianceTaskFragment owner) {
		this.owner = owner;
		reachedEnd = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// hasMore is set true before the load, so later idle events cannot start another load
		// until it is cleared again.
		if (!this.owner.hasMore && reachedEnd && scrollState == SCROLL_STATE_IDLE) {
			this.owner.hasMore = true;
			this.owner.footText.setVisibility(View.GONE);
			this.owner.footLayout.setVisibility(View.VISIBLE);
			reachedEnd = false;
			owner.page++;
			owner.loadTasks(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstItemOfTotal,
			int itemnumber, int count) {
		// Needs at least 20 rows. With 20 rows, first visible 15 and 5 visible, 15 + 5 = 20 marks
		// the end. A 19-row list never triggers.
		reachedEnd = count >= 20
				&& firstItemOfTotal + itemnumber == count;
	}
}
