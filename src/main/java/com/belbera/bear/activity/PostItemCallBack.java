/*
 * Loads a post's detail. The PostTaskBean is read from the "msg" string into activity.postTask,
 * the detail is shown, and then the loading dialog is closed. On a parse error it closes the
 * dialog and reacts to failure codes. On a network failure it closes the dialog and shows the
 * network-error dialog before calling the base handler.
 */
package com.belbera.bear.activity;

import com.belbera.bear.R;
import com.belbera.bear.bean.PostTaskBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PostItemCallBack extends AjaxCallBack {
    final PostItemActivity activity;

    PostItemCallBack(final PostItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String json = (String) o;
        handleSuccess(json);
    }

    public void handleSuccess(String json) {
        super.onSuccess(json);

        final Gson gson = new Gson();

        try {
            JSONObject jo = new JSONObject(json);
            activity.postTask = gson.fromJson(jo.getString("msg"), PostTaskBean.class);

            // If showPostDetail throws, the dismiss below is skipped, but the catch closes the
            // dialog instead.
            activity.showPostDetail();

            LoadingDialogUtil.dismissLoading();
        } catch (Exception e) {
            try {
                // Dismissing first closes the dialog on every branch, including a body that is not
                // JSON.
                LoadingDialogUtil.dismissLoading();

                JSONObject response = new JSONObject(json);
                String code = response.getString("code");
                // Unlike the list callbacks, a code other than "Failure" shows nothing here.
                if (code != null) {
                    if (code.equals("Failure")) {
                        String msg = response.getString("msg");
                        if (msg != null && msg.equals("不是当前设备")) {
                            App.logoutOnOtherDevice(activity);
                        } else {
                            if (msg != null && msg.equals("帐号被禁用")) {
                                CustomDialog.getInstance(activity, R.layout.dialog_accounterror_layout, R.style.dialog_untran).show();
                            } else {
                                ToastUtil.showToast("网络请求失败!");
                            }
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // Errors from the dialogs are swallowed so that super.onFailure always runs.
        try {
            LoadingDialogUtil.dismissLoading();
            CustomDialog.getInstance(activity, R.layout.dialog_neterror_layout, R.style.dialog_untran).show();
        } catch (Exception e) {
        }
        super.onFailure(t, errorNo, strMsg);
    }
}
