/*
 * Save handler for ShopSettingActivity that reads the name and description edits into shopName and
 * shopDesc. It calls submitShop(false) only if neither is empty, and otherwise shows a toast for
 * the first empty one.
 */
package com.belbera.bear.activity.microbusiness;

import android.text.TextUtils;
import android.view.View;

import com.belbera.bear.util.ToastUtil;

class ShopSaveClickListener implements View.OnClickListener
{
    final ShopSettingActivity activity;

    ShopSaveClickListener(ShopSettingActivity shopSettingActivity)
    {
        activity = shopSettingActivity;
    }

    @Override
    public void onClick(View view)
    {
        // Disabled first so repeated taps cannot start a second save; each validation failure
        // enables it again, while the submit path leaves it disabled here.
        activity.saveView.setEnabled(false);
        activity.shopName = activity.shopNameEdit.getText().toString();
        activity.shopDesc = activity.shopDescEdit.getText().toString();
        if (TextUtils.isEmpty(activity.shopName))
        {
            ToastUtil.showToast("\u8BF7\u8BBE\u7F6E\u5E97\u94FA\u540D\u79F0\uFF01");
            activity.saveView.setEnabled(true);
        } else
        if (TextUtils.isEmpty(activity.shopDesc))
        {
            ToastUtil.showToast("\u8BF7\u8BBE\u7F6E\u5E97\u94FA\u63CF\u8FF0\uFF01");
            activity.saveView.setEnabled(true);
        } else
        {
            activity.submitShop(false);
        }
        return;
    }
}
