/*
 * Gson type token that captures List<TaskProBean>; it is the same type as TaskProTypeToken and is
 * also tied to AppItemActivity.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.TaskProBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TaskProTypeTokenTwo extends TypeToken<List<TaskProBean>> {
    final AppItemActivity activity;

    TaskProTypeTokenTwo(AppItemActivity appItemActivity) {
        this.activity = appItemActivity;
    }
}
