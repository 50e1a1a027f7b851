/*
 * Opens MeCenterActivity and finishes SinSucActivity, so pressing back from the new screen does
 * not return to it.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;

class SinSucMeCenterListener implements View.OnClickListener
{
    final SinSucActivity activity;

    SinSucMeCenterListener(SinSucActivity sinSucActivity)
    {
        activity = sinSucActivity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            Intent intent = new Intent(activity, MeCenterActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        catch (Exception exception)
        {
            // If starting fails, finish is never reached and SinSucActivity stays open.
            exception.printStackTrace();
        }
        return;
    }
}
