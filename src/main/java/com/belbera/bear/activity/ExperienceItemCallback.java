/*
 * Handles the server reply that loads one experience task's details. On a Success code the msg
 * field is decoded with Gson into the activity's task, the upload button's text and enabled state
 * follow the task status, and the WebView loads a detail page built from the app's main URL, the
 * task id and the API client's query string. Any other code, a parse error or a transport failure
 * shows a network-failure toast.
 */
package com.belbera.bear.activity;

import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.Experiencetaskbean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ExperienceItemCallback extends AjaxCallBack<Object>
{
    final ExperienceTaskItemActivity activity;

    ExperienceItemCallback(ExperienceTaskItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleTaskItem((String) t);
    }

    public void handleTaskItem(String t) {
        super.onSuccess(t);
        Gson gson = new Gson();
        try {
            JSONObject object = new JSONObject(t);
            String code = object.getString("code");
            if ("Success".equals(code)) {
                String msg = object.getString("msg");

                activity.task = gson.fromJson(msg, Experiencetaskbean.class);

                // For example, a task with id 7 yields mainUrl followed by experience.htm?id=7&
                // and then the shared query string.
                String url = new StringBuilder(String.valueOf(App.mainUrl)).append("experience.htm?id=").append(activity.task.getId()).append("&").append(ApiClient.getInstance().queryString).toString();

                // Statuses -1 and 2 only set the upload text without touching the enabled state, 0
                // and 1 disable the button with a review or done label, and any other status
                // leaves the button as it was.
                if (activity.task.getStatus() == -1) {
                    activity.uploadButton.setText("上传截图");
                } else if (activity.task.getStatus() == 0) {
                    activity.uploadButton.setEnabled(false);
                    activity.uploadButton.setText("审核中");
                } else if (activity.task.getStatus() == 2) {
                    activity.uploadButton.setText("上传截图");
                } else if (activity.task.getStatus() == 1) {
                    activity.uploadButton.setEnabled(false);
                    activity.uploadButton.setText("已完成");
                }
                activity.webView.loadUrl(url);
            } else {
                ToastUtil.showToast("网络请求失败！");
            }
        }
        catch (Exception e) {
            ToastUtil.showToast("网络请求失败！");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtil.showToast("网络请求失败！");
    }
}
