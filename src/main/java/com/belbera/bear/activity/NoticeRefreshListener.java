/*
 * Swipe-to-refresh on the notice list resets to page 1 and reloads with refresh set, so the
 * callback replaces the list and stops the spinner.
 */
package com.belbera.bear.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class NoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NoticeActivity activity;

    NoticeRefreshListener(final NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadNotices(true);
    }
}
