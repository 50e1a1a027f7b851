/*
 * Click handler for ShopSettingActivity that shows the dialog built from R.layout.bindweixin with
 * style dialog_untran. Beyond the OpenId length check, it also requires HomeActivity.text to be
 * non-null and CustomDialog.enabled to be false.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.CustomDialog;

class BindWeixinClickListener implements View.OnClickListener
{
    final ShopSettingActivity activity;

    BindWeixinClickListener(ShopSettingActivity shopSettingActivity)
    {
        activity = shopSettingActivity;
    }

    @Override
    public void onClick(View view)
    {
        // offers the WeChat binding dialog while the stored OpenId is at most 10 characters long
        if (HomeActivity.text != null && (!SettingsStore.getSettingOrEmpty("OpenId").equals("") || SettingsStore.getSettingOrEmpty("OpenId") != null) && SettingsStore.getSettingOrEmpty("OpenId").length() <= 10 && !CustomDialog.enabled)
        {
            // showBindWeixin gets the activity and false, and show() is then called on whatever it
            // returns.
            CustomDialog.getInstance(activity, R.layout.bindweixin, R.style.dialog_untran).showBindWeixin(activity, false).show();
        }
        return;
    }
}
