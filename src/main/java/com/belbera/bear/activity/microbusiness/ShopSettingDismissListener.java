/*
 * Closes ShopSettingActivity's photoDialog without taking or picking a photo, so imagePath and
 * photoFile keep their values.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class ShopSettingDismissListener implements View.OnClickListener
{
    final ShopSettingActivity activity;

    ShopSettingDismissListener(ShopSettingActivity shopSettingActivity)
    {
        activity = shopSettingActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.photoDialog.dismiss();
    }
}
