/*
 * Closes SinSucActivity on click, returning to whatever activity lies beneath it in the task.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class SinSucFinishListener implements View.OnClickListener
{
    final SinSucActivity activity;

    SinSucFinishListener(SinSucActivity sinSucActivity)
    {
        activity = sinSucActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
