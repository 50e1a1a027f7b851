/*
 * Exit handler for ShopSettingActivity. With no unsaved changes it finishes at once; otherwise it
 * swaps exitDialog for a fresh quit prompt that reports back to the activity as its listener.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.view.CustomDialog;

class ShopExitClickListener implements View.OnClickListener
{
    final ShopSettingActivity activity;

    ShopExitClickListener(ShopSettingActivity shopSettingActivity)
    {
        activity = shopSettingActivity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.hasUnsavedChanges())
        {
            // Any exception from closing the old dialog is ignored, so the new prompt is still
            // built.
            try
            {
                if (activity.exitDialog.isShowing() && activity.exitDialog != null)
                {
                    activity.exitDialog.dismiss();
                }
            }
            catch (Exception exception) { }
            activity.exitDialog = CustomDialog.getInstance(activity, R.layout.dialog_exit_layout, R.style.dialog_untran);
            activity.exitDialog.setListener(activity).showQuitShopPrompt(activity);
            activity.exitDialog.show();
        } else
        {
            activity.finish();
        }
        return;
    }
}
