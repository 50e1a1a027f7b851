/*
 * Closes SubmitVipInfoSuccessActivity on click with no other navigation, unlike
 * SubmitVipSuccessHomeListener, which also opens the main screen.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class SubmitVipSuccessFinishListener implements View.OnClickListener
{
    final SubmitVipInfoSuccessActivity activity;

    SubmitVipSuccessFinishListener(SubmitVipInfoSuccessActivity submitVipInfoSuccessActivity)
    {
        activity = submitVipInfoSuccessActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
