/*
 * Leaves the VIP success screen for MicroBMainActivity. If one is in App.activities, it first
 * switches CommunityCircleFragment.instance to tab 3. Barring an exception, it then starts
 * MicroBMainActivity with page 5 and type false, and finishes.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.fragment2.CommunityCircleFragment;
import com.belbera.bear.main.App;

class SubmitVipSuccessHomeListener implements View.OnClickListener
{
    final SubmitVipInfoSuccessActivity activity;

    SubmitVipSuccessHomeListener(SubmitVipInfoSuccessActivity submitVipInfoSuccessActivity)
    {
        activity = submitVipInfoSuccessActivity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            for (int i = 0; i < App.activities.size(); i++)
            {
                if (App.activities.get(i) instanceof MicroBMainActivity)
                {
                    // If this call throws, the catch skips the start and the finish, leaving this
                    // screen open.
                    CommunityCircleFragment.instance.showTab(3);
                    activity.finish();
                    // break only ends the scan at the first match; the start below still runs.
                    break;
                }
            }

            Intent intent = new Intent(activity, MicroBMainActivity.class);
            intent.putExtra("page", 5);
            intent.putExtra("type", false);
            activity.startActivity(intent);
            activity.finish();
        }
        catch (Exception exception) { }
        return;
    }
}
