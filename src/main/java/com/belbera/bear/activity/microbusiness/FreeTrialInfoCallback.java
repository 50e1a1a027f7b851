/*
 * Network callback for SinSucActivity that parses the reply as JSON and writes two counts from it
 * into tryMemView and manySingleView. On failure it only shows a toast, and the views keep their
 * earlier text.
 */
package com.belbera.bear.activity.microbusiness;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import com.belbera.bear.util.ToastUtil;

class FreeTrialInfoCallback extends AjaxCallBack
{
    final SinSucActivity activity;

    FreeTrialInfoCallback(SinSucActivity sinSucActivity)
    {
        activity = sinSucActivity;
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg)
    {
        super.onFailure(throwable, errorNo, strMsg);
        ToastUtil.showToast("\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25");
    }

    @Override
    public void onSuccess(Object obj)
    {
        // The reply is cast to String here, outside the try below.
        showFreeTrialInfo((String)obj);
    }

    public void showFreeTrialInfo(String result)
    {
        super.onSuccess(result);
        try
        {
            // Both keys are read before either view is set, so a bad body or a missing key leaves
            // both views unchanged.
            JSONObject jsonobject = new JSONObject(result);
            String trialCount = jsonobject.getString("shiyonghuiyuan");
            String goldCount = jsonobject.getString("jinpaihuiyuan");
            activity.tryMemView.setText("\u8D27\u5230\u4ED8\u6B3E\uFF0C\u8BD5\u7528\u4F1A\u5458\u671F\u95F4\u53EA\u80FD\u4E0B" + trialCount + "\u5355\u3002");
            activity.manySingleView.setText((new StringBuilder(String.valueOf(goldCount))).append("\u5355").toString());
        }
        catch (Exception exception) { }
    }
}
