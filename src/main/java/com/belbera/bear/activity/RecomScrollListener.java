/*
 * Triggers loading of the next recommendation page when the user scrolls to the end of a long
 * enough list and stops.
 */
package com.belbera.bear.activity;

import android.view.View;
import android.widget.AbsListView;

class RecomScrollListener implements AbsListView.OnScrollListener {
    final AppRecomActivity activity;
    // Set once the last item of a list with at least 10 entries is visible
    boolean atBottom;

    RecomScrollListener(AppRecomActivity appRecomActivity) {
        this.activity = appRecomActivity;
        this.atBottom = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The load starts only when scrolling goes idle at the bottom and canLoadMore is false.
        // Setting canLoadMore to true first prevents a second idle event from starting a duplicate
        // request.
        if ((!this.activity.canLoadMore) && (this.atBottom) && (scrollState == SCROLL_STATE_IDLE)) {
            this.activity.canLoadMore = true;
            this.activity.footLoadingText.setVisibility(View.GONE);
            this.activity.footLoadingLayout.setVisibility(View.VISIBLE);
            this.atBottom = false;
            AppRecomActivity activity = this.activity;
            activity.page += 1;
            this.activity.loadTasks(false);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, a total of 12 rows with the first visible at 5 and 7 visible gives 5 + 7 =
        // 12, which counts as at the bottom. A list of fewer than 10 rows never triggers a load.
        this.atBottom = (totalItemCount >= 10) && (firstVisibleItem + visibleItemCount == totalItemCount);
    }
}
