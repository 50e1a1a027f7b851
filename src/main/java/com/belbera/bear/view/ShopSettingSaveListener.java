/*
 * Logs the save tap, swaps the dialog's content for its progress bar and calls submitShop(true) on
 * the ShopSettingActivity. The dialog is dismissed right after, so the spinner goes away as soon
 * as submitShop returns.
 */
package com.belbera.bear.view;

import android.view.View;

import com.belbera.bear.activity.microbusiness.ShopSettingActivity;

class ShopSettingSaveListener implements View.OnClickListener {
    final CustomDialog dialog;
    private final ShopSettingActivity activity;

    ShopSettingSaveListener(final CustomDialog dialog, final ShopSettingActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.logOperation("ShopSettingActivity", "click",
                "保存设置", "保存设置");
        dialog.contentLayout.setVisibility(View.GONE);
        dialog.progressBar.setVisibility(View.VISIBLE);
        activity.submitShop(true);
        dialog.dismiss();
    }
}
