/*
 * Turns the server's reply to a task-list request into rows for AllianceTaskFragment, writing
 * straight into that fragment's taskList, adapter, swipe layout and footer views. A good reply is
 * parsed twice with Gson, and the fragment's page counter decides whether the rows replace or
 * extend the list. When parsing throws, the raw JSON is read for code and msg to choose a logout,
 * an account dialog or a toast. A network failure stops the spinners and opens a retry dialog.
 */
package com.belbera.bear.fragment;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.bean.AppTaskListBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AppTaskCallBack extends AjaxCallBack {
    final AllianceTaskFragment owner;
    private final boolean refreshing;

    AppTaskCallBack(final AllianceTaskFragment owner, final boolean refreshing) {
        super();
        this.owner = owner;
        this.refreshing = refreshing;
    }

    @Override
    public void onSuccess(Object t) {
        this.handleResponse((String) t);
    }

    /**
     * Runs on the success callback. The loading dialog is closed in its own try, so an error there
     * cannot stop the rows from being shown.
     */
    public void handleResponse(String t) {
        super.onSuccess(t);
        Gson gson = new Gson();
        try {
            LoadingDialogUtil.dismiss();
        } catch (Exception e) {
        }
        try {
            ResultEntity resultEntity = gson.fromJson(t, ResultEntity.class);
            // content holds the list as a JSON string, so it is parsed a second time with the
            // TypeToken from AppTaskListType. Malformed content, or a null list, ends in the catch
            // block below.
            List<AppTaskListBean> list = gson.fromJson(
                    resultEntity.getContent(),
                    new AppTaskListType(this).getType());
            owner.listView.setVisibility(View.VISIBLE);
            // Page 1 is a fresh load or a pull-to-refresh, so old rows are dropped. Any later page
            // is appended.
            if (owner.page == 1) {
                owner.taskList.clear();
                owner.taskList.addAll(list);
            } else {
                owner.taskList.addAll(list);
            }
            owner.adapter.notifyDataSetChanged();
            if (refreshing)
                owner.swipeRefreshLayout.setRefreshing(false);
            // A short page marks the end. With pageSize 20, a reply of 7 rows hides the footer. A
            // reply of 20 rows keeps the footer, showing footText and hiding the loading layout.
            if (list.size() < owner.pageSize) {
                owner.footView.setVisibility(View.GONE);
            } else {
                owner.footView.setVisibility(View.VISIBLE);
                owner.footText.setVisibility(View.VISIBLE);
                owner.footLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (refreshing)
                owner.swipeRefreshLayout.setRefreshing(false);
            try {
                LoadingDialogUtil.dismiss();
            } catch (Exception ex) {
            }
            // Reached when the body is not the expected list. The raw JSON is read for code and
            // msg so that a server rejection gets its own reaction.
            try {
                JSONObject jsonObject = new JSONObject(t);
                String code = jsonObject.getString("code");
                if (code != null && code.equals("Failure")) {

                    String msg = jsonObject.getString("msg");
                    // For code Failure, "不是当前设备" logs the user out through App, "帐号被禁用" opens the
                    // account-error dialog, and any other msg gives the generic request-failed
                    // toast.
                    if (msg != null && msg.equals("不是当前设备")) {

                        App.logoutOnOtherDevice(owner.getActivity());

                    } else if (msg != null && msg.equals("帐号被禁用")) {
                        CustomDialog dialog = CustomDialog
                                .getInstance(owner.getActivity(),
                                        R.layout.dialog_accounterror_layout,
                                        R.style.dialog_untran);
                        dialog.show();
                    } else {
                        ToastUtil.showToast("网络请求失败!");
                    }

                } else {
                    ToastUtil.showToast("网络请求失败!");
                }

            } catch (JSONException e1) {
                // The body is not JSON at all. The toast appears only when the list is empty, so a
                // bad later page leaves the rows already on screen undisturbed.
                if (owner.taskList.size() == 0) {
                    ToastUtil.showToast("网络请求失败!");
                }
                e1.printStackTrace();
            }
            if (owner.taskList == null) {
                owner.taskList = new ArrayList<AppTaskListBean>();
            }

            // With rows already listed, a failed parse is reported to the user with the 数据加载完毕
            // toast.
            if (owner.taskList.size() > 0)
                ToastUtil.showToast("数据加载完毕");

            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // The outer try swallows any error from the views or the dialog so that super.onFailure
        // below still runs. The neterror dialog gets the fragment as its listener.
        try {
            if (refreshing)
                owner.swipeRefreshLayout.setRefreshing(false);
            // 关闭进度条
            try {
                LoadingDialogUtil.dismiss();
            } catch (Exception e) {
            }
            CustomDialog.getInstance(owner.getActivity(),
                    R.layout.dialog_neterror_layout, R.style.dialog_untran)
                    .setListener(owner).show();
        } catch (Exception e) {
        }
        super.onFailure(t, errorNo, strMsg);
    }

}
