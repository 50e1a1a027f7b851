/*
 * Handles the new-task list response. A successful body is parsed into NewTaskBean entries; the
 * first supplies the header image, and the rest replace the activity's task list, each then passed
 * to claimTask. A body that does not parse is checked for a failure code: the other-device message
 * logs the user out, the disabled-account message opens the account dialog, and anything else
 * shows a toast. When refresh is true, the swipe spinner is stopped on every outcome.
 */
package com.belbera.bear.activity;

import android.util.Log;

import com.belbera.bear.R;
import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class NewTaskCallBack extends AjaxCallBack {
    final NewTaskActivity activity;
    private final boolean refresh;//是否刷新

    NewTaskCallBack(final NewTaskActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Object o) {
        String json = (String) o;
        handleSuccess(json);
    }

    public void handleSuccess(String json) {
        Log.i("drag", json);
        super.onSuccess(json);
        try {
            Gson gs = new Gson();
            ResultEntity re = gs.fromJson(json, ResultEntity.class);
            // The content is turned back into a string and parsed a second time with the list type
            // token.
            String content = re.getContent().toString();
            Type type = new NewTaskListTypeToken().getType();
            List<NewTaskBean> tasks = gs.fromJson(content, type);
            // the first entry only carries the header image
            String header = tasks.get(0).getImage();

            Picasso.with(activity).load(header).into(activity.headerImage);
            // The header entry is removed only after its image is read. An empty list throws at
            // get(0) and takes the catch path instead.
            tasks.remove(0);
            // Clearing before adding replaces the list rather than appending, so each response
            // stands for the whole list.
            activity.tasks.clear();
            activity.tasks.addAll(tasks);
            if (refresh) {
                activity.refreshLayout.setRefreshing(false);
            }
            // The loop walks activity.tasks, which by now holds only the task entries without the
            // header.
            for (int i = 0; i < activity.tasks.size(); i++) {
                NewTaskBean ntb = activity.tasks.get(i);
                activity.claimTask(ntb.getRecObject());
            }
        } catch (Exception e) {
            if (refresh) {
                activity.refreshLayout.setRefreshing(false);
            }
            // A body with no "code" or "msg" key throws JSONException and falls back to the
            // generic toast.
            try {
                JSONObject response = new JSONObject(json);
                String code = response.getString("code");
                if (code != null && code.equals("Failure")) {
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
                } else {
                    ToastUtil.showToast("网络请求失败!");
                }
            } catch (JSONException e1) {
                ToastUtil.showToast("网络请求失败!");
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        if (refresh) {
            activity.refreshLayout.setRefreshing(false);
        }
        ToastUtil.showToast("网络请求失败!");
    }
}
