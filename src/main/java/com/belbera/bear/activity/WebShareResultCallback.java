/*
 * Reports the server's answer to a share-reward request as a centred toast. A "Success" code shows
 * either "reward already claimed" or "share succeeded", depending on the message, and any other
 * code shows "share failed".
 */
package com.belbera.bear.activity;

import com.belbera.bear.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WebShareResultCallback extends AjaxCallBack<Object> {
    final WebActivity activity;

    WebShareResultCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // If "code" is missing, getString throws and the catch block prints the trace without
            // showing a toast.
            if ("Success".equals(json.getString("code"))) {
                if ("奖励已领取".equals(json.get("msg"))) {
                    ToastUtil.showCenterToast("奖励已领取!");
                } else {
                    ToastUtil.showCenterToast("分享成功！");
                }
				// The return keeps the failure toast below from following a success message.
				return;
			}
            ToastUtil.showCenterToast("分享失败！");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Transport errors show a prompt to check the network connection.
        ToastUtil.showCenterToast("网络异常,请检测网络是否链接！");
    }
}
