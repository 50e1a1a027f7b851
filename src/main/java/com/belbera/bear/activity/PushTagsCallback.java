package com.belbera.bear.activity;

import android.util.Log;

import com.belbera.bear.util.AppUtil2;
import com.belbera.bear.util.SettingsStore;

import java.util.LinkedHashSet;
import java.util.Set;

import net.tsz.afinal.http.AjaxCallBack;

class PushTagsCallback extends AjaxCallBack {
   final HomeActivity activity;

   PushTagsCallback(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(Throwable t, int errorNo, String strMsg) {
      super.onFailure(t, errorNo, strMsg);
   }

   @Override
   public void onSuccess(Object result) {
      this.handlePushTags((String)result);
   }

   /**
    * Splits Ident on commas into ordered, de-duplicated tags, for example "a,b,a" gives [a, b].
    * It posts them as message 1002 for JPush, then saves it as the Ident setting.
    */
   public void handlePushTags(String result) {
      super.onSuccess(result);
      Log.d("drag", "更新push标识+++>" + result);
      String[] idents = this.activity.Ident.split(",");
      Set tags = new LinkedHashSet();
      for(String ident : idents) {
         // any invalid tag aborts the whole update
         if(!AppUtil2.isValidIdent(ident)) {
            return;
         }
         tags.add(ident);
      }

      Log.d("drag", "Ident3＝＝" + this.activity.Ident.replace(",", ""));
      this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1002, tags));
      // Ident is saved only when every tag passes, so a rejected set leaves the previous value.
      SettingsStore.saveSetting("Ident", this.activity.Ident);
   }
}
