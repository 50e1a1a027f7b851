/*
 * Handles the server reply to an exchange request from the withdrawal screen. The reply is JSON
 * with code and msg: a double Success swaps the open tip dialog for a waiting dialog, Failure with
 * the insufficient-balance message shows a toast and a busy dialog, and other replies dismiss the
 * dialog, then call App.logoutOnOtherDevice, show an account-error dialog or toast msg. Replies
 * that fail during this handling are reparsed in the catch block, and transport failures only
 * toast a network error.
 */
package com.belbera.bear.activity;

import android.util.Log;
import android.widget.Toast;

import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeResultCallback extends AjaxCallBack<Object>
{
    final Exchange_tixianActivity activity;

    ExchangeResultCallback(Exchange_tixianActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object s) {
        handleExchangeResponse((String) s);
    }

    public void handleExchangeResponse(String t) {
        Log.i("drag", t);
        // The superclass runs first so its own success handling still takes place; the raw reply
        // is also logged under the drag tag.
        super.onSuccess(t);
        try {
            JSONObject object = new JSONObject(t);
            // getString throws when a key is missing, so a reply without code or msg goes straight
            // to the catch block.
            String code = object.getString("code");
            String msg = object.getString("msg");
            if ((code != null) && (code.equals("Success")) && (msg != null) && (msg.equals("Success")))
            {
                // The replacement dialog appears only if a tip dialog is already set; with none, a
                // success reply changes nothing on screen.
                if (activity.tipDialog != null) {
                    activity.tipDialog.dismiss();
                    activity.tipDialog = CustomDialog.getInstance(activity, R.layout.dialog_exchange_buzu, R.style.dialog_untran);
                    activity.tipDialog.showExchangeWait();
                    activity.tipDialog.show();
                }
            }
            else if (("余额不足".equals(msg.trim())) && ("Failure".equals(code)))
            {
                Toast.makeText(activity, "" + msg, Toast.LENGTH_LONG).show();

                if (activity.tipDialog != null) {
                    activity.tipDialog.dismiss();
                    activity.tipDialog = CustomDialog.getInstance(activity, R.layout.dialog_exchange_buzu, R.style.dialog_untran);
                    activity.tipDialog.showExchangeBusy();
                    activity.tipDialog.show();
                }
            } else {
                if (activity.tipDialog != null) {
                    activity.tipDialog.dismiss();
                }
                if ((code != null) && (code.equals("Failure"))) {
                    if ((msg != null) && (msg.equals("不是当前设备"))) {
                        App.logoutOnOtherDevice(activity);
                    }
                    else if ((msg != null) && (msg.equals("帐号被禁用"))) {
                        CustomDialog.getInstance(activity, R.layout.dialog_accounterror_layout, R.style.dialog_untran).show();
                    }
                    else {
                        ToastUtil.showToast(msg);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // A Failure code with a readable msg gets the same device, account and toast handling
            // as above, while anything else, including a missing key, ends in the network-failure
            // toast.
            try {
                JSONObject object = new JSONObject(t);
                String code = object.getString("code");
                if ((code != null) && (code.equals("Failure"))) {
                    String msg = object.getString("msg");
                    if ((msg != null) && (msg.equals("不是当前设备"))) {
                        App.logoutOnOtherDevice(activity);
                    }
                    else if ((msg != null) && (msg.equals("帐号被禁用"))) {
                        CustomDialog.getInstance(activity, R.layout.dialog_accounterror_layout, R.style.dialog_untran).show();
                    }
                    else {
                        ToastUtil.showToast(msg);
                    }
                }
                else
                {
                    ToastUtil.showToast("网络请求失败!");
                }
            } catch (JSONException e1) {
                ToastUtil.showToast("网络请求失败!");
                e1.printStackTrace();
            }
            // The loading dialog is dismissed here and in onFailure, but not after a reply handled
            // in the try block.
            LoadingDialogUtil.dismiss();

            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        LoadingDialogUtil.dismiss();
        ToastUtil.showToast("网络请求失败!");
        super.onFailure(t, errorNo, strMsg);
    }
}
