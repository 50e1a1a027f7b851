/*
 * Gson type token that captures List<AppTaskListBean>, so RecomListCallBack can parse the content
 * string into typed beans.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.AppTaskListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecomListTypeToken extends TypeToken<List<AppTaskListBean>> {
    final RecomListCallBack callback;

    RecomListTypeToken(RecomListCallBack recomListCallBack) {
        this.callback = recomListCallBack;
    }
}
