/*
 * A Gson type token carrying List<NewTaskBean> for TaskCallback's second parse; subclassing keeps
 * the generic type past erasure.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.NewTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TaskListTypeToken extends TypeToken<List<NewTaskBean>> {
    TaskListTypeToken(TaskCallback cb) {
        super();
        callback = cb;
    }

    final TaskCallback callback;
}
