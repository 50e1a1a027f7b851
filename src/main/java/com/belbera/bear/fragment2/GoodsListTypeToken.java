/*
 * Captures the generic type List<ForEarnBean> for Gson; the stored owner is held but never read.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class GoodsListTypeToken extends TypeToken<List<ForEarnBean>> {
    final GoodsLoadCallback owner;

    GoodsListTypeToken(GoodsLoadCallback owner) {
        this.owner = owner;
    }
}
