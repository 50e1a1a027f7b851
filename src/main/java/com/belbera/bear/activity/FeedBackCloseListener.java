/*
 * Closes the feedback screen by finishing its activity whenever the bound view is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class FeedBackCloseListener
        implements View.OnClickListener
{
    final FeedBackActivity activity;

    FeedBackCloseListener(FeedBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
