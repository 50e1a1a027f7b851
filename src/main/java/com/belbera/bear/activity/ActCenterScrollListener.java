/*
 * Loads the next page of the activity centre list when the user stops scrolling at the end of a
 * list with at least ten rows. onScroll records whether the last row is visible, and
 * onScrollStateChanged acts on that once scrolling goes idle. The activity's shared loading flag
 * keeps a second request from starting while one is in flight.
 */
package com.belbera.bear.activity;

import android.view.View;
import android.widget.AbsListView;

class ActCenterScrollListener implements AbsListView.OnScrollListener {
    final ActCenterActivity activity;

    ActCenterScrollListener(final ActCenterActivity activity) {
        this.activity = activity;
        atBottom = false;
    }

    boolean atBottom;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!activity.loading
                && atBottom
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.loading = true;
            activity.footLoadingText.setVisibility(View.GONE);
            activity.footLoadingLayout.setVisibility(View.VISIBLE);
            atBottom = false;
            // The footer's loading layout replaces its text before the page number moves on, and
            // atBottom is cleared so the same stop cannot fire again.
            activity.page++;
            activity.requestTasks(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 20 rows, first visible 14 and 6 visible, 14 + 6 == 20 gives true; a list of fewer
        // than 10 rows never pages.
        atBottom = totalItemCount >= 10
                && firstVisibleItem + visibleItemCount == totalItemCount;
    }
}
