/*
 * Handles the reply to a feedback submission. Any open dialog is dismissed first, then a Success
 * code shows a feedback dialog built with true and any other code one built with false, both with
 * mode 1 and stored back on the activity. A parse error shows a network toast instead, while a
 * transport failure also shows the false dialog.
 */
package com.belbera.bear.activity;

import com.belbera.bear.R;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class FeedBackCallback extends AjaxCallBack<Object>
{
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleFeedbackResponse((String)t);
    }

    public void handleFeedbackResponse(String t) {
        super.onSuccess(t);
        try {
            JSONObject obj = new JSONObject(t);
            String result = obj.getString("code");
            // Dismissing before replacing keeps the earlier dialog from staying on screen beneath
            // the result dialog.
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            if ("Success".equals(result)) {
                activity.dialog = CustomDialog.getInstance(activity, R.layout.dialog_feedback, R.style.dialog_untran).showFeedback(true, activity, 1);

                activity.dialog.show();
            } else {
                activity.dialog = CustomDialog.getInstance(activity, R.layout.dialog_feedback, R.style.dialog_untran).showFeedback(false, activity, 1);

                activity.dialog.show();
            }
        } catch (Exception e) {
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            ToastUtil.showToast("网络异常！");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // Errors while building the dialog here are swallowed so the superclass failure handling
        // still runs.
        try {
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            activity.dialog = CustomDialog.getInstance(activity, R.layout.dialog_feedback, R.style.dialog_untran).showFeedback(false, activity, 1);

            activity.dialog.show();
        }
        catch (Exception e)
        {
        }
        super.onFailure(t, errorNo, strMsg);
    }
}
