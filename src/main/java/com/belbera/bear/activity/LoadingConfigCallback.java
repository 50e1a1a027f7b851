/*
 * Handles the startup config request on the loading screen: the response text is parsed as JSON
 * and passed to LoadingActivity.saveServerConfig. A network failure and a response that is not
 * valid JSON both show the same network-error toast, and the parent's onSuccess runs after parsing
 * either way.
 */
package com.belbera.bear.activity;

import com.belbera.bear.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LoadingConfigCallback extends AjaxCallBack {
   final LoadingActivity activity;

   LoadingConfigCallback(LoadingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(Throwable t, int errorNo, String strMsg) {
      ToastUtil.showToast("网络异常，请退出应用检查网络是否链接！");
      super.onFailure(t, errorNo, strMsg);
   }

   @Override
   public void onSuccess(Object result) {
      this.handleInitJson((String)result);
   }

   public void handleInitJson(String result) {
      try {
         JSONObject json = new JSONObject(result);
         this.activity.saveServerConfig(json);
      } catch (JSONException e) {
         ToastUtil.showToast("网络异常，请退出应用检查网络是否链接！");
         e.printStackTrace();
      }

      super.onSuccess(result);
   }
}
