/*
 * TypeToken subclass that captures List<NoticeBean> for Gson to decode the notice list; the owner
 * is only stored.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.NoticeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NoticeTypeToken extends TypeToken<List<NoticeBean>> {
   final NoticeCallback owner;

   NoticeTypeToken(NoticeCallback owner) {
      this.owner = owner;
   }
}
