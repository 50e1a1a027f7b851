/*
 * Closes the experience task list screen by finishing its activity whenever the bound view is
 * clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class ExperienceTaskCloseListener
        implements View.OnClickListener
{
    final ExperienceTaskActivity activity;

    ExperienceTaskCloseListener(ExperienceTaskActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
