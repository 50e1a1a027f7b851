/*
 * Handles the login request's response. A Success code with a non-empty msg is decoded as a
 * UserBean, islogin is stored as "Success" and the user goes to LoginActivity.saveUser. Otherwise
 * the server's msg is toasted, or a fixed toast is shown when msg is empty.
 */
package com.belbera.bear.activity;

import android.util.Log;

import com.belbera.bear.bean.UserBean;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class LoginSubmitCallback extends AjaxCallBack {
   final LoginSubmitListener owner;

   LoginSubmitCallback(LoginSubmitListener owner) {
      this.owner = owner;
   }

   @Override
   public void onFailure(Throwable t, int errorNo, String strMsg) {
      ToastUtil.showToast("网络请求失败!");
      super.onFailure(t, errorNo, strMsg);
   }

   @Override
   public void onSuccess(Object result) {
      this.handleSubmitResult((String)result);
   }

   public void handleSubmitResult(String result) {
      Log.i("drag", result);
      // The parent onSuccess runs before parsing, so it runs even when the body is not valid JSON.
      super.onSuccess(result);

      try {
         JSONObject json = new JSONObject(result);
         // A missing code or msg key throws, which the catch below only logs, so the user sees no
         // toast.
         String code = json.getString("code");
         String msg = json.getString("msg");
         Gson gson = new Gson();
         if(code.equals("Success") && !msg.equals("")) {
            UserBean user = gson.fromJson(msg, UserBean.class);
            SettingsStore.saveSetting("islogin", "Success");
            this.owner.activity.saveUser(user);
            return;
         }

         if(msg != null && !msg.equals("")) {
            ToastUtil.showToast(msg);
            return;
         }

         ToastUtil.showToast("账户不存在!");
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
