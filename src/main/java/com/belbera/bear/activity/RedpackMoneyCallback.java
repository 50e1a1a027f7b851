/*
 * Handles a red-pack amount list for one reward type. It decodes the wrapper's content as
 * NewTaskBean items, collects the amount field of each recObject that contains "&", and stores the
 * list as one "&"-joined setting. For type "13" it also collects preferential values for amounts
 * of 50 or more.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.TasksBean;
import com.belbera.bear.util.SettingsStore;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * The type picks the setting key: "13" for alipay, "17" for qqcoin and "18" for phone. Other types
 * parse but save nothing. "17" also hands its tasks to Home's review tile (HomeActivity.RedpackMoneyCallback).
 */
class RedpackMoneyCallback extends AjaxCallBack {
   private final String type;
   final HomeActivity activity;

   RedpackMoneyCallback(HomeActivity activity, String type) {
      this.activity = activity;
      this.type = type;
   }

   @Override
   public void onFailure(Throwable t, int errorNo, String strMsg) {
      super.onFailure(t, errorNo, strMsg);
   }

   @Override
   public void onSuccess(Object result) {
      this.handleRedpackMoney((String)result);
   }

   public void handleRedpackMoney(String result) {
      super.onSuccess(result);

      try {
         Gson gson = new Gson();
         ResultEntity entity = gson.fromJson(result, ResultEntity.class);
         if(this.type.equals("17")) {
            // The same content is decoded a second time, as a TasksBean array, for this hand-off.
            this.activity.new RedpackMoneyCallback(this.type).onSuccess(Arrays.asList(gson.fromJson(entity.getContent(), TasksBean[].class)));
         }
         List tasks = (List)gson.fromJson(entity.getContent(), (new RedpackTypeToken(this)).getType());
         String amounts = "";
         String preferentials = "";

         for(int i = 0; i < tasks.size(); ++i) {
            NewTaskBean task = (NewTaskBean)tasks.get(i);
            if(task.getRecObject().contains("&")) {
               // recObject is split on "&": for "a&20&b", field 1 gives "20", so amounts grows by
               // "20&".
               amounts = amounts + task.getRecObject().split("&")[1] + "&";

               try {
                  // A non-numeric amount or a missing field 2 throws here and skips only this
                  // task's preferential, not its amount.
                  if(("13").equals(this.type) && Integer.parseInt(task.getRecObject().split("&")[1]) >= 50) {
                     preferentials = preferentials + task.getRecObject().split("&")[2] + "&";
                  }
               } catch (Exception ignored) {
                  ;
               }
            }
         }

         // Drops the trailing "&", so "10&20&" becomes "10&20". If no recObject held "&",
         // lastIndexOf gives -1, substring throws and nothing is saved.
         String amountList = amounts.substring(0, amounts.lastIndexOf("&"));
         if(this.type.equals("13")) {
            try {
               SettingsStore.saveSetting("alipay_money", amountList);
               // alipay_money is saved first, so if the preferential list is empty and its
               // substring throws, the amounts are still kept.
               SettingsStore.saveSetting("alipay_preferential", preferentials.substring(0, preferentials.lastIndexOf("&")));
            } catch (Exception ignored) {
               ;
            }
         } else if(this.type.equals("17")) {
            SettingsStore.saveSetting("qqcoin_money", amountList);
         } else if(this.type.equals("18")) {
            SettingsStore.saveSetting("phone_money", amountList);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
