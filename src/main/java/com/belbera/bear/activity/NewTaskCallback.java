/*
 * Handles the new-task list for the home screen: the wrapper's content is decoded as a list of
 * NewTaskBean, and each task turns on one display flag in the settings. A null list or name throws
 * and is only logged.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.util.SettingsStore;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class NewTaskCallback extends AjaxCallBack {
   final HomeActivity activity;

   NewTaskCallback(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(Throwable t, int errorNo, String strMsg) {
      super.onFailure(t, errorNo, strMsg);
   }

   @Override
   public void onSuccess(Object result) {
      this.handleNewTasks((String)result);
   }

   public void handleNewTasks(String result) {
      super.onSuccess(result);

      try {
         Gson gson = new Gson();
         ResultEntity entity = gson.fromJson(result, ResultEntity.class);
         List tasks = (List)gson.fromJson(entity.getContent(), (new NewTaskTypeToken(this)).getType());

         for(int i = 0; i < tasks.size(); ++i) {
            NewTaskBean task = (NewTaskBean)tasks.get(i);
            // Name "Q币" sets qcoin_show, "话费" sets phone_show, and any other name sets alipy_show.
            // Flags are only set to "yes" here, so an empty list changes nothing.
            if(task.getName().equals("Q币")) {
               SettingsStore.saveSetting("qcoin_show", "yes");
            } else if(task.getName().equals("话费")) {
               SettingsStore.saveSetting("phone_show", "yes");
            } else {
               SettingsStore.saveSetting("alipy_show", "yes");
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
