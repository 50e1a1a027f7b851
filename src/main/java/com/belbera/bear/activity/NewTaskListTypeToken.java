/*
 * Gives Gson the full List<NewTaskBean> type that erasure would drop.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.NewTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NewTaskListTypeToken extends TypeToken<List<NewTaskBean>> {
}
