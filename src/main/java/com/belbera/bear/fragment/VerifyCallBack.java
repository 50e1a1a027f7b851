/*
 * Handles the reply to BaseInfoFragment.submitAccount. A code of Success marks the user as logged
 * in and calls applyAccount to switch to the read-only view; any other outcome shows a message
 * chosen from code and msg. Each path ends by closing the fragment's confirmation dialog, which
 * validateAndSubmit must have created before the request was sent.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCallBack extends AjaxCallBack {
    final BaseInfoFragment owner;

    VerifyCallBack(final BaseInfoFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object t) {
        this.handleVerifyResponse((String) t);
    }

    public void handleVerifyResponse(String t) {
        super.onSuccess(t);

        try {
            JSONObject jsonObject = new JSONObject(t);
            String code = jsonObject.getString("code");
            // getString throws when code is missing, which lands in the outer catch with the 验证码失效
            // toast.
            if (code.equals("Success")) {
                ToastUtil.showToast("账号密码申请成功");
                SettingsStore.saveSetting("islogin", "Success");
                owner.applyAccount();
                owner.dialog.dismiss();
            } else {
                try {
                    if (code != null && code.equals("Failure")) {

                        String msg = jsonObject.getString("msg");
                        if (msg != null && msg.equals("不是当前设备")) {
                            App.logoutOnOtherDevice(owner.getActivity());

                        } else if (msg != null && msg.equals("帐号被禁用")) {
                            CustomDialog dialog = CustomDialog.getInstance(owner.getActivity(),
                                    R.layout.dialog_accounterror_layout,
                                    R.style.dialog_untran);
                            dialog.show();
                        } else if (msg != null && !msg.equals("")) {
                            ToastUtil.showToast(msg);
                        } else {
                            ToastUtil.showToast("网络请求失败!");
                        }
                    } else {
                        // Any code other than Success or Failure is reported as 验证码失效.
                        ToastUtil.showToast("验证码失效");
                    }
                    owner.dialog.dismiss();
                } catch (JSONException e1) {
                    owner.dialog.dismiss();
                    ToastUtil.showToast("网络请求失败!");
                    e1.printStackTrace();
                }

            }

        } catch (Exception e) {
            if (owner.dialog != null)
                owner.dialog.dismiss();
            ToastUtil.showToast("验证码失效");
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {

        super.onFailure(t, errorNo, strMsg);
        owner.dialog.dismiss();
        ToastUtil.showToast("验证码失效");

    }
}
