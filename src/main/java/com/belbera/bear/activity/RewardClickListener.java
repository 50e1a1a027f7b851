/*
 * Handles the reward button. For a started task it toasts the first unfinished step and calls
 * completeTask for it. Otherwise it warns when the download was not recorded through this app.
 * Either way it ends by calling AppUtil.claimReward for the package.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.bean.TaskProBean;
import com.belbera.bear.util.AppUtil;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;

class RewardClickListener implements View.OnClickListener {
    final AppItemActivity activity;

    RewardClickListener(AppItemActivity appItemActivity) {
        this.activity = appItemActivity;
    }

    @Override
    public void onClick(View view) {
            if (activity.taskStarted) {
                // Report the first step that is not finished yet
                for (int i = 0; i < activity.taskPros.size(); i++) {
                    if (activity.taskPros.get(i).getState() == 0) {
                        ToastUtil.showToast(activity.taskPros.get(i).getContent());
                        // claimStep and currentIndex are set before completeTask, which reads them
                        // from the activity.
                        activity.claimStep = 3;
                        activity.currentIndex = i;
                        activity.completeTask();
                        // Only the first unfinished step is handled per click; if every step has
                        // state other than 0, nothing is reported.
                        break;
                    }
                }
            } else {
                // Uses the same key as DownloadClickListener and RewardReportCallBack; the warning
                // toast appears only while no successful report is stored.
                if (SettingsStore.getIntSetting(activity.taskBean.getAppBaginfo() + "领取任务") != 1) {
                    ToastUtil.showToast("必须从招财熊下载应用才能获取奖励哦！~");
                }
            }
            AppUtil.claimReward(this.activity.taskBean.getAppBaginfo(), this.activity);
    }
}
