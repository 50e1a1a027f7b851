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

/**
 * Parses a page of recommended tasks for AppRecomActivity and merges it into taskList. The
 * pullRefresh flag records whether the request came from swipe-to-refresh, so the spinner is
 * stopped only in that case. The reply is a ResultEntity whose content string is parsed a second
 * time as a task list. After a full page the footer is shown ready for the next scroll load; after
 * a short page, or on an error, it is hidden.
 */
class RecomListCallBack extends AjaxCallBack {
    final AppRecomActivity activity;
    private final boolean pullRefresh;

    RecomListCallBack(AppRecomActivity appRecomActivity, boolean z) {
        this.activity = appRecomActivity;
        this.pullRefresh = z;
    }

    @Override
    public void onSuccess(Object obj) {
        parseResult((String) obj);
    }

    public void parseResult(String str) {
        // The base callback is told of success before parsing, because parseResult can also be
        // called directly.
        super.onSuccess(str);
        Gson localGson = new Gson();
        try {
            ResultEntity resultEntity = localGson.fromJson(str, ResultEntity.class);
            // If content is missing or malformed, the exception skips the list update and goes to
            // the error branch.
            List localList = (List) localGson.fromJson(resultEntity.getContent(), new RecomListTypeToken(this).getType());
            // Page 1, set by a refresh, replaces the list; any later page is appended.
            if (this.activity.page == 1) {
                this.activity.taskList.clear();
                this.activity.taskList.addAll(localList);
            } else {
                this.activity.taskList.addAll(localList);
            }
            this.activity.adapter.notifyDataSetChanged();
            if (this.pullRefresh)
                this.activity.refreshLayout.setRefreshing(false);
            // A page shorter than pageSize is treated as the last one. For example, with pageSize
            // 10 and 7 items returned, the footer is hidden and no further loads are offered.
            if (localList.size() < this.activity.pageSize) {
                this.activity.footerView.setVisibility(View.GONE);
            } else {
                // A full page shows the footer's prompt text and hides its loading layout, undoing
                // what RecomScrollListener set when this load started.
                this.activity.footerView.setVisibility(View.VISIBLE);
                this.activity.footLoadingText.setVisibility(View.VISIBLE);
                this.activity.footLoadingLayout.setVisibility(View.GONE);
            }
        } catch (Exception localException) {
            if (this.pullRefresh)
                this.activity.refreshLayout.setRefreshing(false);
            try {
                JSONObject jsonObject = new JSONObject(str);
                String code = jsonObject.getString("code");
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
            // Makes sure the list exists before its size is read below.
            if (this.activity.taskList == null)
                this.activity.taskList = new ArrayList<>();
            this.activity.footerView.setVisibility(View.GONE);
            // After a failed parse with items already shown, the end-of-data toast appears; with
            // an empty list it is skipped.
            if (this.activity.taskList.size() != 0)
                ToastUtil.showToast("数据加载完毕");
            localException.printStackTrace();
        }
        // Runs after both success and parse failure, so the empty view reflects the final list.
        this.activity.showEmptyView();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        try{
            if (this.pullRefresh)
                this.activity.refreshLayout.setRefreshing(false);
            // A transport failure shows the network-error dialog and leaves taskList and page
            // unchanged.
            CustomDialog.getInstance(this.activity, R.layout.dialog_neterror_layout, R.style.dialog_untran).setListener(this.activity).show();
        }catch (Exception e){

        }
        super.onFailure(t, errorNo, strMsg);
    }
}
