/*
 * Handles a page of the notice list. Page 1 replaces the list and later pages append to it. The
 * footer's state shows whether more pages may follow. A body that does not parse is checked for
 * the same failure codes as the other callbacks and is then treated as the end of the data: the
 * footer is hidden and the all-loaded toast appears. refresh tells whether the swipe spinner must
 * be stopped.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.bean.NoticeBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class NoticeListCallBack extends AjaxCallBack {
    final NoticeActivity activity;
    private final boolean refresh;//是否刷新

    NoticeListCallBack(final NoticeActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Object o) {
        String json = (String) o;
        handleSuccess(json);
    }

    public void handleSuccess(String json) {
        super.onSuccess(json);
        try {
            Gson gs = new Gson();
            ResultEntity re = gs.fromJson(json, ResultEntity.class);
            String content = re.getContent().toString();
            Type type = new NoticeListTypeToken().getType();
            List<NoticeBean> tmp = gs.fromJson(content, type);
            // page is set to 1 by the refresh listener and raised by the scroll listener, so it
            // decides between replacing and appending.
            if (activity.page == 1) {
                activity.notices.clear();
                activity.notices.addAll(tmp);
            } else {
                activity.notices.addAll(tmp);
            }
            activity.adapter.notifyDataSetChanged();
            if (this.refresh) {
                activity.refreshLayout.setRefreshing(false);
            }
            // With pageSize 10, a reply of 7 rows hides the footer as the last page. A reply of 10
            // shows the footer in its text state, ready for the next scroll load.
            if (tmp.size() < activity.pageSize) {
                activity.footerView.setVisibility(View.GONE);
            } else {
                activity.footerView.setVisibility(View.VISIBLE);
                activity.footLoadingText.setVisibility(View.VISIBLE);
                activity.footLoadingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A missing "code" or "msg" key throws JSONException, which is only printed here, with
            // no toast before the shared cleanup below.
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
                e1.printStackTrace();
            }
            // Guards later reads by making sure notices is never left null after a failed parse.
            if (activity.notices == null) {
                activity.notices = new ArrayList<NoticeBean>();
            }
            if (this.refresh) {
                activity.refreshLayout.setRefreshing(false);
            }
            // On this path the footer is always hidden, so no further page is offered by the
            // footer.
            activity.footerView.setVisibility(View.GONE);
            ToastUtil.showToast("数据加载完毕");
            e.printStackTrace();

        }

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        if (this.refresh) {
            activity.refreshLayout.setRefreshing(false);
        }
        // A network failure puts the footer back in its text state without the loading layout and
        // leaves it visible.
        activity.footLoadingText.setVisibility(View.VISIBLE);
        activity.footLoadingLayout.setVisibility(View.GONE);
        ToastUtil.showToast("网络请求失败!");
    }
}
