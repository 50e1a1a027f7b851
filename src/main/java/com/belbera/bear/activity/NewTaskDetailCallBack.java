/*
 * Receives the detail for a single task and stores it on the activity under the task id it was
 * created with, then redraws the adapter. Failures only reach the base class.
 */
package com.belbera.bear.activity;

import android.util.Log;

import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class NewTaskDetailCallBack extends AjaxCallBack {
    final NewTaskActivity activity;
    private final String taskId;

    NewTaskDetailCallBack(final NewTaskActivity activity, final String taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public void onSuccess(Object o) {
        String json = (String) o;
        handleSuccess(json);
    }

    public void handleSuccess(String json) {
        Log.i("drag", taskId + ":::" + json);
        super.onSuccess(json);
        try {
            JSONObject jo = new JSONObject(json);
            Gson gs = new Gson();
            // The task object comes as a JSON string inside "msg", so it is read as a string first
            // and then parsed by Gson.
            NewTaskBean task = gs.fromJson(jo.getString("msg"), NewTaskBean.class);
            activity.params.put(taskId, task);
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            ToastUtil.showToast("网络请求失败!");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }
}
