/*
 * Closes the experience task detail screen by finishing its activity whenever the bound view is
 * clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class ExperienceItemCloseListener
        implements View.OnClickListener
{
    final ExperienceTaskItemActivity activity;

    ExperienceItemCloseListener(ExperienceTaskItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
