/*
 * Handles the unread-message count request for the home screen. On a Success code the msg field is
 * stored as LetterNum and drives three indicators: the message red point, the count text and the
 * top red point. Other codes, a failed request or an unparseable body leave the views unchanged.
 */
package com.belbera.bear.activity;

import android.view.View;
import android.util.Log;

import com.belbera.bear.util.SettingsStore;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class MessageCountCallback extends AjaxCallBack {
   final HomeActivity activity;

   MessageCountCallback(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(Throwable t, int errorNo, String strMsg) {
      super.onFailure(t, errorNo, strMsg);
   }

   @Override
   public void onSuccess(Object result) {
      this.handleMessageCount((String)result);
   }

   public void handleMessageCount(String result) {
      Log.i("drag", result);
      // The parent onSuccess runs before parsing, so a bad body never skips it.
      super.onSuccess(result);

      try {
         JSONObject json = new JSONObject(result);
         if(json.getString("code").equals("Success")) {
            String count = json.getString("msg");
            SettingsStore.saveSetting("LetterNum", count);
            // With no unread messages, the top point still shows unless last_version is "true",
            // which HomeUpdateListener writes for status 1.
            if("0".equals(count)) {
               this.activity.msgRedPoint.setVisibility(View.INVISIBLE);
               this.activity.msgNumText.setVisibility(View.INVISIBLE);
               if(SettingsStore.getSettingOrEmpty("last_version").equals("true")) {
                  this.activity.redPointTop.setVisibility(View.INVISIBLE);
               } else {
                  this.activity.redPointTop.setVisibility(View.VISIBLE);
               }
            } else {
               this.activity.redPointTop.setVisibility(View.VISIBLE);
               this.activity.msgRedPoint.setVisibility(View.VISIBLE);
               this.activity.msgNumText.setVisibility(View.VISIBLE);
               this.activity.msgNumText.setText("您有" + count + "条消息未读");
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
