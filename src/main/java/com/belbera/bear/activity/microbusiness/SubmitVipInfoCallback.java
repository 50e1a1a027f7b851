/*
 * Handles the reply to the VIP info submission from SubmitVipInfoActivity. Only code "Success" has
 * an effect: it toasts msg, opens SubmitVipInfoSuccessActivity and finishes the form. Other codes,
 * parse errors and network failures give the user no feedback.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import com.belbera.bear.util.ToastUtil;

class SubmitVipInfoCallback extends AjaxCallBack
{
    final SubmitVipInfoActivity activity;

    SubmitVipInfoCallback(SubmitVipInfoActivity submitVipInfoActivity)
    {
        activity = submitVipInfoActivity;
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg)
    {
        super.onFailure(throwable, errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object obj)
    {
        handleVipInfoSubmitResult((String)obj);
    }

    public void handleVipInfoSubmitResult(String result)
    {
        super.onSuccess(result);
        try
        {
            JSONObject jsonobject = new JSONObject(result);
            String code = jsonobject.getString("code");
            // msg is read before code is checked, so a reply lacking msg throws and is ignored
            // even when code is "Success".
            String msg = jsonobject.getString("msg");
            if (code.equals("Success"))
            {
                ToastUtil.showToast(msg);
                Intent intent = new Intent(activity, SubmitVipInfoSuccessActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
        catch (Exception exception) { }
    }
}
