/*
 * Parses the save reply's code and msg as JSON for ShopSettingActivity. "Failure" toasts msg,
 * enables saveView and closes exitDialog, and a code other than "Success" or "Failure" changes
 * nothing. A network failure or unreadable JSON shows a toast and enables saveView, so the user
 * can try again.
 */
package com.belbera.bear.activity.microbusiness;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.belbera.bear.util.ToastUtil;

/**
 * Handles the save reply. On success the message goes to saveShop, which takes over from
 * there.
 */
class ShopSaveResultCallback extends AjaxCallBack
{
    final ShopSettingActivity activity;

    ShopSaveResultCallback(ShopSettingActivity shopSettingActivity)
    {
        activity = shopSettingActivity;
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg)
    {
        try
        {
            // Any exception from checking or closing exitDialog is swallowed, so the toast and
            // re-enable below still run.
            if (activity.exitDialog.isShowing() && activity.exitDialog != null)
            {
                activity.exitDialog.dismiss();
            }
        }
        catch (Exception exception) { }
        super.onFailure(throwable, errorNo, strMsg);
        ToastUtil.showToast("\u7F51\u7EDC\u8BF7\u6C42\u8D85\u65F6!");
        activity.saveView.setEnabled(true);
    }

    @Override
    public void onSuccess(Object obj)
    {
        handleShopSaveResult((String)obj);
    }

    public void handleShopSaveResult(String result)
    {
        super.onSuccess(result);
        try
        {
            JSONObject jsonobject = new JSONObject(result);
            // A missing code or msg key throws JSONException and lands in the catch below.
            if (jsonobject.getString("code").equals("Success"))
            {
                // saveView stays disabled on this path.
                activity.saveShop(jsonobject.getString("msg"));
            } else
            if ("Failure".equals(jsonobject.getString("code")))
            {
                ToastUtil.showToast(jsonobject.getString("msg"));
                activity.saveView.setEnabled(true);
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
        catch (JSONException jsonexception)
        {
            // Only JSONException is caught, and exitDialog stays open on this path.
            jsonexception.printStackTrace();
            ToastUtil.showToast("\u4FDD\u5B58\u5931\u8D25\uFF0C\u8BF7\u7A0D\u5019\u518D\u8BD5");
            activity.saveView.setEnabled(true);
        }
    }
}
