/*
 * Handles the server reply that loads one app task for AppItemActivity. On success it parses the
 * task out of the JSON "msg" field, fills the activity's taskBean and views, reports the task
 * through submitTask, and sets the download button according to whether the app's package is
 * installed. Any exception on that path falls back to reading "code" and "msg": it logs the user
 * out, shows an account dialog, or toasts a network error. A transport failure dismisses the
 * loading dialog and shows a network-error dialog that uses the activity as its listener.
 */
package com.belbera.bear.activity;

import com.belbera.bear.R;
import com.belbera.bear.bean.AppTaskListBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.AppUtil;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AppItemCallBack extends AjaxCallBack {
    final AppItemActivity activity;

    AppItemCallBack(AppItemActivity appItemActivity) {
        this.activity = appItemActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        parseResult((String) obj);
    }

    public void parseResult(String str) {
        super.onSuccess(str);
        Gson localGson = new Gson();
        try {
            // Any reply containing the text "state" anywhere, not only as a key, marks the task as
            // started; RewardClickListener later branches on this flag.
            if (str.contains("state")) {
                this.activity.taskStarted = true;
            }
            // "msg" holds a JSON string that Gson parses a second time. If "msg" is missing, the
            // exception jumps to the error branch even when taskStarted has already been set.
            this.activity.taskBean = localGson.fromJson(new JSONObject(str).getString("msg"), AppTaskListBean.class);
            this.activity.bindData();
            LoadingDialogUtil.dismiss();
            this.activity.submitTask(this.activity.appId, this.activity.taskType + "");
            // A "msg" of JSON null makes Gson return null; bindData and submitTask have already
            // run by then, and only the button update is skipped.
            if (this.activity.taskBean != null) {
                // The installed-package list is refreshed before isInstalled reads it, so an app
                // installed since the last load counts as installed.
                this.activity.installedApps = AppUtil.getInstalledPackages(this.activity);
                if (this.activity.isInstalled(this.activity.taskBean.getAppBaginfo()))
                    this.activity.updateDownloadButton();
                else
                    this.activity.setDownloadButton();
            }
        } catch (Exception localException) {
            LoadingDialogUtil.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(str);
                String code = jsonObject.getString("code");
                // Only a "Failure" code is inspected further; any other code, or a reply that
                // parsed as JSON but failed later, gets the generic network-error toast.
                if ((code != null) && (code.equals("Failure"))) {
                    String msg = jsonObject.getString("msg");
                    if ((msg != null) && (msg.equals("不是当前设备")))
                        App.logoutOnOtherDevice(this.activity);
                    else if ((msg != null) && (msg.equals("帐号被禁用")))
                        CustomDialog.getInstance(this.activity, R.layout.dialog_accounterror_layout, R.style.dialog_untran).show();
                    else
                        ToastUtil.showToast("网络请求失败!");
                } else{
                    ToastUtil.showToast("网络请求失败!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            localException.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        try{
            LoadingDialogUtil.dismiss();
            CustomDialog.getInstance(this.activity, R.layout.dialog_neterror_layout, R.style.dialog_untran).setListener(this.activity).show();
        }catch (Exception e){

        }
        super.onFailure(t, errorNo, strMsg);
    }
}
