/*
 * Fetches the share text for WebActivity from a task-list reply and stores it for later sharing.
 * The first task's name is split on "&" into a title and body, and its image is stored with them.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.bean.ResultEntity;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class WebNewTaskCallback extends AjaxCallBack<Object> {
    final WebActivity activity;

    WebNewTaskCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        super.onSuccess(response);
        try {
            Gson gson = new Gson();
            ResultEntity result = gson.fromJson(response,ResultEntity.class);
            // An empty list makes get(0) throw, and the catch block then leaves the share fields
            // unchanged.
            List<NewTaskBean> datas = gson.fromJson(result.getContent(),new NewTaskTypeToken2(this).getType());
            String[] newDesc = datas.get(0).getName().split("&");
            // For example, "Title&Body" gives title "Title" and body "Body"; a name without "&"
            // sets nothing.
            if (newDesc.length > 1) {
                this.activity.shareTitle = newDesc[0];
                this.activity.shareContent = newDesc[1];
                this.activity.shareImage = datas.get(0).getImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // Failures only reach the base handler, so the share fields keep whatever values they had
        // before.
        super.onFailure(t, errorNo, strMsg);
    }
}
