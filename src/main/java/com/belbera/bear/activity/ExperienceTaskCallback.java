/*
 * Handles one page of the experience task list from the server. The reply is read as a
 * ResultEntity whose content is decoded into a task list; page 1 replaces the activity's tasks and
 * later pages append, then the adapter is notified. A page shorter than the activity's page size
 * hides the footer, a full page shows the load-more text, and the refresh spinner stops only when
 * the callback was built for a refresh.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class ExperienceTaskCallback extends AjaxCallBack<Object>
{
    final ExperienceTaskActivity activity;
    /**
     * True when the request came from pull-to-refresh, so only then is the refresh spinner turned
     * off.
     */
    private final boolean refresh;

    ExperienceTaskCallback(ExperienceTaskActivity activity, boolean refresh)
    {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Object t) {
        handleTaskList((String) t);
    }

    public void handleTaskList(String t) {
        super.onSuccess(t);
        Gson gson = new Gson();
        try {
            ResultEntity result = gson.fromJson(t, ResultEntity.class);
            Type type = new ExperienceTaskTypeToken(this).getType();
            List list = (List)gson.fromJson(result.getContent(), type);
            if (activity.page == 1) {
                activity.tasks.clear();
                activity.tasks.addAll(list);
            } else {
                activity.tasks.addAll(list);
            }
            activity.adapter.notifyDataSetChanged();
            if (this.refresh) {
                activity.refreshLayout.setRefreshing(false);
            }
            if (list.size() < activity.pageSize) {
                activity.footView.setVisibility(View.GONE);
            } else {
                activity.footView.setVisibility(View.VISIBLE);
                activity.footLoadingText.setVisibility(View.VISIBLE);
                activity.footLoadingLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            // A decoding failure is treated as the end of the list: the footer hides, and the
            // no-more-data toast appears only if tasks are already shown.
            activity.footView.setVisibility(View.GONE);
            if (this.refresh) {
                activity.refreshLayout.setRefreshing(false);
            }
            if (activity.tasks.size() > 0) {
                ToastUtil.showToast("没有数据了");
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        if (this.refresh) {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
