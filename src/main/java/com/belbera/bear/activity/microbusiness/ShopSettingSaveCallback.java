/*
 * Save reply handler for ShopSettingActivity. When code is "Success" it toasts msg and finishes;
 * otherwise it toasts msg and stays open. saveView is enabled again on every path, and exitDialog
 * is closed after a network failure or a parsed reply but not after a parse error.
 */
package com.belbera.bear.activity.microbusiness;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import com.belbera.bear.util.ToastUtil;

class ShopSettingSaveCallback extends AjaxCallBack
{
    final ShopSettingActivity activity;

    ShopSettingSaveCallback(ShopSettingActivity shopSettingActivity)
    {
        activity = shopSettingActivity;
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg)
    {
        super.onFailure(throwable, errorNo, strMsg);
        try
        {
            if (activity.exitDialog.isShowing() && activity.exitDialog != null)
            {
                activity.exitDialog.dismiss();
            }
        }
        catch (Exception exception) { }
        ToastUtil.showToast("\u7F51\u7EDC\u8BF7\u6C42\u8D85\u65F6!");
        activity.saveView.setEnabled(true);
    }

    @Override
    public void onSuccess(Object obj)
    {
        handleSettingSaveResult((String)obj);
    }

    public void handleSettingSaveResult(String result)
    {
        super.onSuccess(result);
        try
        {
            JSONObject jsonobject = new JSONObject(result);
            if ("Success".equals(jsonobject.getString("code")))
            {
                ToastUtil.showToast(jsonobject.getString("msg"));
                // finish only schedules the close, so the re-enable and dialog dismissal below
                // still run.
                activity.finish();
            } else
            {
                ToastUtil.showToast(jsonobject.getString("msg"));
            }
            activity.saveView.setEnabled(true);
        }
        catch (Exception exception)
        {
            // Also reached when code or msg is missing, since getString throws for an absent key.
            ToastUtil.showToast("\u7F51\u7EDC\u8BF7\u6C42\u5931\u8D25!");
            activity.saveView.setEnabled(true);
            // Returning here skips the exitDialog dismissal below.
            return;
        }
        try
        {
            if (activity.exitDialog.isShowing() && activity.exitDialog != null)
            {
                activity.exitDialog.dismiss();
            }
        }
        catch (Exception exception) { }
    }
}
