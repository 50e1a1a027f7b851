/*
 * Gson type token that captures List<TaskProBean>, used to parse an AppItemActivity task's step
 * list.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.TaskProBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TaskProTypeToken extends TypeToken<List<TaskProBean>> {
    final AppItemActivity activity;

    TaskProTypeToken(AppItemActivity appItemActivity) {
        this.activity = appItemActivity;
    }
}
