package com.belbera.bear.activity;

import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

import java.util.TimerTask;

class LoadingTimerTask extends TimerTask {
   final LoadingActivity activity;

   LoadingTimerTask(LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         App.isVshop = Integer.parseInt(SettingsStore.getSettingOrEmpty("isVshop"));
      } catch (Exception ignored) {
         ;
      }

      // Acts only when App.isVshop is 0 after reading isVshop. An unparseable value keeps the
      // previous counter.
      if(App.isVshop == 0) {
         SettingsStore.saveIntSetting("IsFirst", this.activity.count);
         this.activity.showNotification("收徒福利升级！收徒成功即【现金奖励】，实时到账！");
      }

   }
}
