/*
 * Handles the reply to an activity-center list request and fills the ActCenterActivity's task
 * list, adapter and footer from it. A success reply is parsed in two passes: first the
 * ResultEntity envelope, then its content string as a list. Page 1 replaces the list and later
 * pages append to it. Any exception in that path is treated as an error reply or as the end of the
 * data. A transport failure shows the network-error dialog instead.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ActCenterListCallback extends AjaxCallBack<Object> {
    final ActCenterActivity activity;
    /**
     * True when the request came from pull-to-refresh, so the refresh spinner must be stopped on
     * every outcome.
     */
    private final boolean refresh;

    ActCenterListCallback(ActCenterActivity activity, boolean refresh) {
        this.activity= activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String, so the request must be made to return text.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        super.onSuccess(response);
        Gson gson = new Gson();
        try {
            ResultEntity result = gson.fromJson(response,ResultEntity.class);
            // Parsed as a raw List; if the envelope has no content, an exception is thrown here
            // and the catch block handles it.
            List temp = (List) gson.fromJson(result.getContent(),
                    new NewTaskListTypeToken2(this).getType());
            // Page 1 replaces the list, so a refresh drops stale items, while later pages only
            // append.
            if (activity.page == 1) {
                activity.tasks.clear();
                activity.tasks.addAll(temp);
               // The load-more footer is attached once, only when a first page brings exactly 10
               // items; the footer count check stops a second copy from being added on later
               // refreshes.
               if (activity.tasks.size()==10 && activity.listView.getFooterViewsCount() == 0) {
                   activity.listView.addFooterView(activity.footView);

               }

            } else {
                activity.tasks.addAll(temp);
            }
            activity.adapter.notifyDataSetChanged();
            if (refresh) {
                activity.refreshLayout.setRefreshing(false);
            }
            // A short page means there is nothing more to load: with pageSize 10, a reply of 7
            // items hides the footer, while 10 items shows its "load more" text and hides its
            // spinner.
            if (temp.size() < activity.pageSize) {
            activity.footView.setVisibility(View.GONE);

            }else {
                activity.footView.setVisibility(View.VISIBLE);
                activity.footLoadingText.setVisibility(View.VISIBLE);
                activity.footLoadingLayout.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            if (refresh) {
                activity.refreshLayout.setRefreshing(false);
            }
            String msgJson ;
            // Set when the server explicitly answered Failure, so that the "all data loaded" toast
            // further down is skipped.
            boolean failure = false;
            try {
                JSONObject json =new JSONObject(response);
                String codeString =json.getString("code");
                if (codeString!=null&&codeString.equals("Failure")) {
                    failure = true;
                    msgJson = json.getString("msg");
                    // The device-mismatch text goes to App's handler, the disabled-account text
                    // opens the account-error dialog, and any other Failure message shows a
                    // generic toast.
                    if (msgJson!=null&&msgJson.equals("不是当前设备")) {

                        App.handleDeviceMismatch(activity);

                    }else if (msgJson!=null&&msgJson.equals("帐号被禁用")) {

                        CustomDialog.getInstance(activity,
                                R.layout.dialog_accounterror_layout,
                                R.style.dialog_untran).show();


                    }else {

                        ToastUtil.showToast("网络请求失败!");
                    }

                }else {

                    ToastUtil.showToast("网络请求失败!");
                }

            } catch (JSONException e1) {
                // If the body is not JSON, only the trace is printed and no message is shown from
                // this block.
                e1.printStackTrace();
            }

            if (activity.tasks == null) {
                activity.tasks = new ArrayList();
            }
            activity.footView.setVisibility(View.GONE);
            // A parse failure without a Failure code is reported to the user as having reached the
            // end of the data.
            if (!failure) {
                ToastUtil.showToast("数据加载完毕");
            }
            e.printStackTrace();

        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // On a transport failure the spinner stops and the network-error dialog opens; any
        // exception raised while showing it is swallowed.
        super.onFailure(t, errorNo, strMsg);
        try {
            if (refresh) {
                activity.refreshLayout.setRefreshing(false);
            }
            CustomDialog.getInstance(activity,
                    R.layout.dialog_neterror_layout, R.style.dialog_untran)
                    .show();
        } catch (Exception e) {
        }
    }

}
