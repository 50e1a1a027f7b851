/*
 * Receives the Umeng update-check result and sets the home screen's update indicators. Status 0
 * marks the version outdated, caches the response and shows the update dialog now or later. Status
 * 1 marks it current and toasts only when isForceUpdating is set, which it then clears. Statuses 3
 * and 4 only toast, and others do nothing.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class HomeUpdateListener implements UmengUpdateListener {
   final HomeActivity activity;

   HomeUpdateListener(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onUpdateReturned(int status, UpdateResponse response) {
      switch(status) {
      case 0:
         SettingsStore.saveSetting("last_version", "false");
         this.activity.redPointTop.setVisibility(View.VISIBLE);
         this.activity.updateRedPoint.setVisibility(View.VISIBLE);
         this.activity.updateVersionText.setText("需更新");
         HomeActivity.dragLayout.close();
         // These four fields are read later by HomeHandler's message -1 to fill the deferred
         // dialog.
         this.activity.tempTextH = response.path;
         this.activity.cachedUserId = response.target_size;
         this.activity.cachedString = response.updateLog;
         this.activity.tempTextI = response.version;
         // An IsUpdate of 1 or -1 defers the dialog; any other value, such as 0, shows it now and
         // sets updateState to 0.
         if(SettingsStore.getIntSetting("IsUpdate") != 1 && SettingsStore.getIntSetting("IsUpdate") != -1) {
            this.activity.updateState = 0;
            UmengUpdateAgent.showUpdateDialog(this.activity, response);
         } else {
            // waits until the home screen is ready, then shows the update dialog
            (new UpdateWaitThread(this)).start();
         }
         break;
      case 1:
         SettingsStore.saveSetting("last_version", "true");
         // Without an update, the top point still shows while the stored unread count is anything
         // but "0".
         if(!SettingsStore.getSettingOrEmpty("LetterNum").equals("0")) {
            this.activity.redPointTop.setVisibility(View.VISIBLE);
         } else {
            this.activity.redPointTop.setVisibility(View.INVISIBLE);
         }

         this.activity.updateRedPoint.setVisibility(View.INVISIBLE);
         if(this.activity.isForceUpdating) {
            ToastUtil.showToast("已经是最新版本了");
            this.activity.isForceUpdating = false;
         }

         this.activity.updateState = 1;
         this.activity.updateVersionText.setText("最新版本");
         break;
      case 3:
         ToastUtil.showToast("超时");
         break;
      case 4:
         ToastUtil.showToast("正在下载更新...");
         break;
      default:
         break;
      }
   }
}
