/*
 * Starts MultSelectPhotoActivity for a result and closes ShopSettingActivity's photoDialog.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.imgselect.MultSelectPhotoActivity;

class PickPhotoClickListener implements View.OnClickListener
{
    final ShopSettingActivity activity;

    PickPhotoClickListener(ShopSettingActivity shopSettingActivity)
    {
        activity = shopSettingActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, MultSelectPhotoActivity.class);
        // The pick returns to the activity's onActivityResult under request code 199, apart from
        // the 0 used by TakePhotoClickListener.
        activity.startActivityForResult(intent, 199);
        activity.photoDialog.dismiss();
        return;
    }
}
