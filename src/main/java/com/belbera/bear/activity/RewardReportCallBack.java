/*
 * Records on the device that the current task's report succeeded, by saving 1 under the
 * package-info key that the download and reward listeners read; any parse error or transport
 * failure only shows a toast.
 */
package com.belbera.bear.activity;

import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class RewardReportCallBack extends AjaxCallBack {
    final AppItemActivity activity;

    RewardReportCallBack(AppItemActivity appItemActivity) {
        this.activity = appItemActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        parseResult((String) obj);
    }

    public void parseResult(String str) {
        super.onSuccess(str);
        try {
            // Any code other than "Success" leaves the setting unchanged and shows nothing.
            if ("Success".equals(new JSONObject(str).getString("code"))) {
                SettingsStore.saveIntSetting(this.activity.taskBean.getAppBaginfo() + "领取任务", 1);
            }
        } catch (Exception e) {
            ToastUtil.showToast("网络请求失败!");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtil.showToast("网络请求失败!");
    }
}
