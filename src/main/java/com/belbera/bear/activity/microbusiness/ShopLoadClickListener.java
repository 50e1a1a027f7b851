/*
 * Passes the click to ShopSettingActivity.showPhotoDialog and does nothing else, so any dialog
 * state lives in the activity.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class ShopLoadClickListener implements View.OnClickListener
{
    final ShopSettingActivity activity;

    ShopLoadClickListener(ShopSettingActivity shopSettingActivity)
    {
        activity = shopSettingActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showPhotoDialog();
    }
}
