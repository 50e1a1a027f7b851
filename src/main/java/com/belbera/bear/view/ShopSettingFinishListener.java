/*
 * Dismisses the CustomDialog, then finishes the ShopSettingActivity given at construction; that
 * activity is held directly rather than read from CustomDialog's static host.
 */
package com.belbera.bear.view;

import android.view.View;

import com.belbera.bear.activity.microbusiness.ShopSettingActivity;

class ShopSettingFinishListener implements View.OnClickListener {
    final CustomDialog dialog;
    private final ShopSettingActivity activity;

    ShopSettingFinishListener(final CustomDialog dialog, final ShopSettingActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        activity.finish();
    }
}
