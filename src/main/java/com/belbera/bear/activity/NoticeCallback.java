/*
 * Handles the notice list for the home screen: it decodes the wrapper's content into the
 * activity's shared noticeList and sets the top notice red point. A null list hides the point, and
 * a missing stored "notice" time shows it. Otherwise the first notice's createTime is compared
 * with the stored one, both parsed with noticeDateFormat.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.bean.NoticeBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.util.SettingsStore;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class NoticeCallback extends AjaxCallBack {
   final HomeActivity activity;

   NoticeCallback(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(Throwable t, int errorNo, String strMsg) {
      super.onFailure(t, errorNo, strMsg);
   }

   @Override
   public void onSuccess(Object result) {
      this.handleNotices((String)result);
   }

   public void handleNotices(String result) {
      super.onSuccess(result);

      try {
         Gson gson = new Gson();
         ResultEntity entity = gson.fromJson(result, ResultEntity.class);
         this.activity.noticeList = (List)gson.fromJson(entity.getContent(), (new NoticeTypeToken(this)).getType());
         // An empty list is not null, so it reaches get(0) below, which throws; the catch then
         // leaves the point as it was.
         if(this.activity.noticeList == null) {
            this.activity.redNoticeTop.setVisibility(View.GONE);
         } else if(SettingsStore.getSettingOrEmpty("notice").equals("")) {
            this.activity.redNoticeTop.setVisibility(View.VISIBLE);
         } else {
            // show the red point only when the newest notice is later than the last one seen
            Date lastSeen = this.activity.noticeDateFormat.parse(SettingsStore.getSettingOrEmpty("notice"));
            // Only a strictly later time shows the point: equal times, a difference of 0 ms, hide
            // it.
            if(this.activity.noticeDateFormat.parse(this.activity.noticeList.get(0).getCreateTime()).getTime() - lastSeen.getTime() > 0L) {
               this.activity.redNoticeTop.setVisibility(View.VISIBLE);
            } else {
               this.activity.redNoticeTop.setVisibility(View.GONE);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
