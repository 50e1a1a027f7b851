/*
 * Handles the reply to the login request sent when the exchange entry in ExchangeFragment is
 * tapped. The body is JSON with "code" and "msg". On "Success", msg is a URL passed to
 * CreditActivity as the "url" extra. Otherwise the entry is re-enabled and a "Failure" message
 * picks the reaction. Network failures and unreadable JSON also re-enable the entry and show a
 * generic error toast.
 */
package com.belbera.bear.fragment;

import android.content.Intent;

import com.belbera.bear.R;
import com.belbera.bear.activity.CreditActivity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitCallback extends AjaxCallBack {

    SubmitCallback(ExchangeFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void onSuccess(Object foo) {
        handleSubmitResponse((String) foo);
    }

    public void handleSubmitResponse(String t) {
        super.onSuccess(t);
        try {
            JSONObject obj = new JSONObject(t);
            // getString throws JSONException when a key is missing, which sends control to the
            // outer catch.
            String code = obj.getString("code");
            String url = obj.getString("msg");
            if ("Success".equals(code) && url != null) {
                try {
                    Intent intent4 = new Intent(fragment.getActivity(),
                            CreditActivity.class);
                    intent4.putExtra("url", url);
                    fragment.startActivity(intent4);
                    // Re-enabled after the new screen starts, so the entry works again when the
                    // user comes back.
                    fragment.duibaLayout.setEnabled(true);
                } catch (Exception e) {

                }
            } else {
                try {
                    // Re-enabled before any dialog or toast is shown.
                    fragment.duibaLayout.setEnabled(true);
                    if (code != null && code.equals("Failure")) {
                        String msg = obj.getString("msg");
                        // One failure message means the session belongs to another device and
                        // calls App.logoutOnOtherDevice. Another means the account is disabled and
                        // shows the account-error dialog. Any other text gives the generic toast.
                        if (msg != null && msg.equals("不是当前设备")) {
                            App.logoutOnOtherDevice(fragment.getActivity());
                        } else if (msg != null && msg.equals("帐号被禁用")) {
                            CustomDialog accountDialog = CustomDialog.getInstance(
                                    fragment.getActivity(),
                                    R.layout.dialog_accounterror_layout,
                                    R.style.dialog_untran
                            );
                            accountDialog.show();
                        } else {
                            ToastUtil.showToast("网络请求失败!");
                        }
                    } else {
                        ToastUtil.showToast("网络请求失败!");
                    }
                } catch (Exception e) {
                    ToastUtil.showToast("网络请求失败!");
                }
            }
        } catch (JSONException e) {
            fragment.duibaLayout.setEnabled(true);
            ToastUtil.showToast("网络请求失败!");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtil.showToast("网络请求失败!");
        fragment.duibaLayout.setEnabled(true);
    }

    final ExchangeFragment fragment;
}
