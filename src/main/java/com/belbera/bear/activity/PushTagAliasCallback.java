/*
 * Receives JPush's result for an alias-and-tags call made from HomeActivity. Code 0 does nothing
 * more, code 6002 may schedule a retry, and any other code is not retried.
 */
package com.belbera.bear.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.belbera.bear.util.AppUtil2;

import java.util.Set;

class PushTagAliasCallback implements TagAliasCallback {
   final HomeActivity activity;

   PushTagAliasCallback(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void gotResult(int code, String alias, Set<String> tags) {
      switch(code) {
      case 0:
         return;
      case 6002:
         // timeout: retry in a minute if the network is up
         if(AppUtil2.isNetworkAvailable(this.activity.getApplicationContext())) {
            // Message 1002 carries the same tag set, so HomeHandler repeats setAliasAndTags with
            // it after 60000 ms.
            this.activity.handler.sendMessageDelayed(this.activity.handler.obtainMessage(1002, tags), 60000L);
         }
         break;
      default:
         String log = "Failed with errorCode = " + code;
      }

   }
}
