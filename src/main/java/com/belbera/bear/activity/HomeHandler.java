/*
 * Main-thread handler for HomeActivity that turns messages from background work into UI or
 * push-service calls. Message -1 opens the update dialog from values HomeUpdateListener cached on
 * the activity, and message 1002 re-sends a tag set to JPush. Any other what value is ignored.
 */
package com.belbera.bear.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belbera.bear.R;
import com.belbera.bear.view.CustomDialog;

import java.util.Set;

class HomeHandler extends Handler {
   final HomeActivity activity;

   HomeHandler(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      super.handleMessage(message);
      switch(message.what) {
      case -1:
         // The arguments come from fields HomeUpdateListener set: path, target_size, version and
         // updateLog, in that order.
         CustomDialog.getInstance(this.activity, R.layout.dialog_update_layout, R.style.dialog_untran).showUpdate(this.activity.tempTextH, this.activity.cachedUserId, this.activity.tempTextI, this.activity.cachedString).show();
         break;
      // Posted by PushTagsCallback and by timeout retries. The result comes back to
      // aliasCallback.
      case 1002:
         Log.d("drag", "Set tags in handler.");
         JPushInterface.setAliasAndTags(this.activity.getApplicationContext(), (String)null, (Set)message.obj, this.activity.aliasCallback);
      }

   }
}
