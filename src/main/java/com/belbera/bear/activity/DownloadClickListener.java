/*
 * Handles a press on the download button: it may start the task, then shows a download dialog
 * built from the activity's taskBean URL, name, info and package size.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.CustomDialog;

class DownloadClickListener implements View.OnClickListener {
    final AppItemActivity activity;

    DownloadClickListener(AppItemActivity appItemActivity) {
        this.activity = appItemActivity;
    }

    @Override
    public void onClick(View view) {
        // RewardReportCallBack stores 1 under this key, the package info plus a fixed suffix,
        // after a "Success" reply, so startTask runs only while that is not recorded; the dialog
        // appears either way.
        if (SettingsStore.getIntSetting(activity.taskBean.getAppBaginfo() + "领取任务") != 1) {
            activity.startTask();
        }
        CustomDialog.getInstance(this.activity, R.layout.dialog_download_layout, R.style.dialog_untran).
                showDownload(this.activity.taskBean.getAppUrl(), this.activity.taskBean.getAppName(), this.activity.taskBean.getAppInfo(), this.activity.taskBean.getPacketSize()).show();
    }
}
