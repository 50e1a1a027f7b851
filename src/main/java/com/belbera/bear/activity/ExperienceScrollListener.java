/*
 * Drives paged loading for the experience task list: onScroll records whether the last row is
 * visible, and when scrolling then stops there while no load is running, the next page is
 * requested.
 */
package com.belbera.bear.activity;

import android.view.View;
import android.widget.AbsListView;

class ExperienceScrollListener
        implements AbsListView.OnScrollListener
{
    final ExperienceTaskActivity activity;
    /**
     * Set by onScroll and cleared as soon as a page load starts, so one stop at the bottom gives
     * one request.
     */
    boolean atBottom;

    ExperienceScrollListener(ExperienceTaskActivity activity)
    {
        this.activity = activity;
        this.atBottom = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The loading flag stops a second request while one is still running.
        if ((!activity.loading) && 
                (this.atBottom) && 
                (scrollState == SCROLL_STATE_IDLE)) {
            activity.loading = true;
            activity.footLoadingText.setVisibility(View.GONE);
            activity.footLoadingLayout.setVisibility(View.VISIBLE);
            this.atBottom = false;
            activity.page += 1;
            activity.loadTasks(false);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Lists with fewer than 10 rows never count as at the bottom; with 10 rows, first visible
        // 4 and 6 visible, 4 + 6 = 10 marks the bottom.
        this.atBottom = (totalItemCount >= 10) && (
                firstVisibleItem + visibleItemCount == totalItemCount);
    }
}
