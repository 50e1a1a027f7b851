/*
 * Picks and starts the screen that follows the loading screen, then finishes the loading activity
 * so Back does not return to it. The stored isVshop value is checked first: 1 opens the
 * micro-business main screen on page 0. Otherwise an islogin setting of "failure" opens login with
 * canback false, and anything else, including an empty setting, opens the home screen.
 */
package com.belbera.bear.activity;

import android.content.Intent;

import com.belbera.bear.activity.microbusiness.MicroBMainActivity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

class LoadingNavigateTask implements Runnable {
   final LoadingActivity activity;

   LoadingNavigateTask(LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         App.isVshop = Integer.parseInt(SettingsStore.getSettingOrEmpty("isVshop"));
      } catch (Exception ignored) {
         // An unparseable isVshop leaves App.isVshop at its previous value.
         ;
      }

      Intent intent;
      if(App.isVshop == 1) {
         intent = new Intent(this.activity, MicroBMainActivity.class);
         intent.putExtra("page", 0);
         intent.putExtra("type", true);
      } else if(SettingsStore.getSettingOrEmpty("islogin").equals("failure")) {
         intent = new Intent(this.activity, LoginActivity.class);
         intent.putExtra("canback", false);
      } else {
         intent = new Intent(this.activity, HomeActivity.class);
      }

      this.activity.startActivity(intent);
      this.activity.finish();
   }
}
