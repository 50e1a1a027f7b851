/*
 * Closes SubmitVipInfoActivity on click without sending the form, returning to the screen below
 * it.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class SubmitVipFinishListener implements View.OnClickListener
{
    final SubmitVipInfoActivity activity;

    SubmitVipFinishListener(SubmitVipInfoActivity submitVipInfoActivity)
    {
        activity = submitVipInfoActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
