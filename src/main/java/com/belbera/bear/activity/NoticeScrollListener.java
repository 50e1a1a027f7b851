/*
 * Loads the next page of notices when the user stops scrolling at the end of a list with at least
 * ten rows. onScroll records whether the last row is visible, and onScrollStateChanged uses it
 * once scrolling goes idle. The activity's loading flag prevents overlapping requests.
 */
package com.belbera.bear.activity;

import android.view.View;
import android.widget.AbsListView;

class NoticeScrollListener implements AbsListView.OnScrollListener {
    final NoticeActivity activity;

    NoticeScrollListener(final NoticeActivity activity) {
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
            // The page moves on before loadNotices, so the callback sees a page above 1 and
            // appends.
            activity.page++;
            activity.loadNotices(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Thirty rows with first visible 24 and 6 visible give 30 == 30, so atBottom is true;
        // fewer than 10 rows never pages.
        atBottom = totalItemCount >= 10
                && firstVisibleItem + visibleItemCount == totalItemCount;
    }
}
