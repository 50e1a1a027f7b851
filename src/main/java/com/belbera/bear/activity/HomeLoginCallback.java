/*
 * Handles the home screen's login response. On a Success code it decodes the msg field as a
 * UserBean, hands it to HomeActivity and decides which red-pack dialog, if any, to show; on a
 * Failure code it reacts to two specific messages. A network failure shows the net-error dialog
 * with the activity as its listener. Every onSuccess path ends in the parent's onSuccess, since
 * all exceptions are caught inside.
 */
package com.belbera.bear.activity;

import com.belbera.bear.R;
import com.belbera.bear.bean.UserBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class HomeLoginCallback extends AjaxCallBack {
   final HomeActivity activity;

   HomeLoginCallback(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(Throwable t, int errorNo, String strMsg) {
      try {
         // Any exception while building or showing the dialog is swallowed, so the parent
         // onFailure still runs.
         CustomDialog.getInstance(this.activity, R.layout.dialog_neterror_layout, R.style.dialog_untran).setListener(this.activity).show();
      } catch (Exception ignored) {
         ;
      }

      super.onFailure(t, errorNo, strMsg);
   }

   @Override
   public void onSuccess(Object result) {
      this.handleLoginResult((String)result);
   }

   public void handleLoginResult(String result) {
      try {
         JSONObject json = new JSONObject(result);
         String code = json.getString("code");
         if(code != null && code.equals("Success")) {
            String msg = json.getString("msg");
            UserBean user = (new Gson()).fromJson(msg, UserBean.class);
            HomeActivity.text = user.getOpenId();
            this.activity.updateUser(user);
            // isNew is read before it is overwritten below, so the new-user dialog fires only
            // while the stored flag is not yet 1.
            int isNew = SettingsStore.getIntSetting("isNew");
            if(user.getIsNew() == 1 && isNew != 1) {
               // Channel "0" gets the input variant of the dialog; any other channel gets the
               // plain red-pack dialog.
               if(App.channelId.equals("0")) {
                  CustomDialog.getInstance(this.activity, R.layout.dialog_redpack_input_layout, R.style.dialog_untran).showRedPackInput().show();
               } else {
                  CustomDialog.getInstance(this.activity, R.layout.dialog_redpack_layout, R.style.dialog_untran).showRedPack(true).show();
               }
            } else {
               int inputRedpack = SettingsStore.getIntSetting("inputredpack");
               // For inputredpack, 1 and -1 go to the activity's own dialog, 0 shows the input
               // dialog, and any other value shows nothing.
               if(inputRedpack == 1 || inputRedpack == -1) {
                  this.activity.showRedpackDialog();
               } else if(inputRedpack == 0) {
                  CustomDialog.getInstance(this.activity, R.layout.dialog_redpack_input_layout, R.style.dialog_untran).showRedPackInput().show();
               }
            }

            // After this save, later logins always take the else branch above, even if the server
            // still reports the user as new.
            if(isNew != 1) {
               SettingsStore.saveIntSetting("isNew", 1);
            }

            this.activity.ensureIdentity();
            this.activity.reloadHomeFragment();
            // updateHandled is set last. If the code is not Success, or an exception occurs before this
            // line, UpdateWaitThread keeps waiting and the deferred update dialog never shows.
            this.activity.updateHandled = true;
         } else {
            try {
               if(code != null && code.equals("Failure")) {
                  String msg = json.getString("msg");
                  if(msg != null && msg.equals("不是当前设备")) {
                     App.logoutOnOtherDevice(this.activity);
                  } else if(msg != null && msg.equals("帐号被禁用")) {
                     CustomDialog.getInstance(this.activity, R.layout.dialog_accounterror_layout, R.style.dialog_untran).show();
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      super.onSuccess(result);
   }
}
