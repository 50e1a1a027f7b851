/*
 * On a pull-to-refresh gesture, resets the task list to page 1 and calls loadTasks with true as
 * the refresh flag.
 */
package com.belbera.bear.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class ExperienceRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener
{
    final ExperienceTaskActivity activity;

    ExperienceRefreshListener(ExperienceTaskActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        activity.page = 1;
        activity.loadTasks(true);
    }
}
