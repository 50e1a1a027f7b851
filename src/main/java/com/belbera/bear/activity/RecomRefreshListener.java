/*
 * Swipe-to-refresh resets paging to page 1 and reloads with pullRefresh true; RecomListCallBack
 * then replaces the list and stops the spinner.
 */
package com.belbera.bear.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class RecomRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AppRecomActivity activity;

    RecomRefreshListener(AppRecomActivity appRecomActivity) {
        this.activity = appRecomActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.page = 1;
        this.activity.loadTasks(true);
    }
}
