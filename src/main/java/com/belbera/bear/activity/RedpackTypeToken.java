/*
 * TypeToken subclass that captures List<NewTaskBean> so Gson can decode the red-pack amount list;
 * the owner is only stored.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.NewTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RedpackTypeToken extends TypeToken<List<NewTaskBean>> {
   final RedpackMoneyCallback owner;

   RedpackTypeToken(RedpackMoneyCallback owner) {
      this.owner = owner;
   }
}
