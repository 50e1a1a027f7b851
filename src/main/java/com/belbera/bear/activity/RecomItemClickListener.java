/*
 * Opens AppItemActivity for a tapped task in the recommendation list, after logging the click
 * through the activity.
 */
package com.belbera.bear.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.bean.AppTaskListBean;

class RecomItemClickListener implements AdapterView.OnItemClickListener {
    final AppRecomActivity activity;

    RecomItemClickListener(AppRecomActivity appRecomActivity) {
        this.activity = appRecomActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
        // Clicks at positions at or past the end of taskList are ignored, so get is only called
        // for rows backed by a task.
        if (position < this.activity.taskList.size()) {
            AppTaskListBean appTaskListBean = this.activity.taskList.get(position);
            this.activity.logOperation("AppTaskActivity", "itemclick", "单个app", "推荐任务的APP");
            Intent intent = new Intent(this.activity, AppItemActivity.class);
            // The string concatenation turns the name and id into strings, so a null value is sent
            // as "null" rather than left out.
            intent.putExtra("appname", appTaskListBean.getAppName() + "");
            intent.putExtra("appid", appTaskListBean.getAppId() + "");
            intent.putExtra("type", 2);
            this.activity.startActivity(intent);
        }
    }
}
