/*
 * Captures List<MemTypeBean> as a Gson TypeToken so VipTypeCallBack can deserialize a typed list;
 * the stored callback is not read.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.MemTypeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class VipTypeListToken extends TypeToken<List<MemTypeBean>> {
    final VipTypeCallBack callback;

    VipTypeListToken(VipTypeCallBack callback) {
        this.callback = callback;
    }
}
