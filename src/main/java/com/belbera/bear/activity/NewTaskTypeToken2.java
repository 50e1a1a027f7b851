/*
 * Gson type token for List<NewTaskBean>; getType() lets Gson build typed beans, and it keeps a
 * reference to the callback that created it.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.NewTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NewTaskTypeToken2 extends TypeToken<List<NewTaskBean>> {

    final WebNewTaskCallback callback;

    NewTaskTypeToken2(WebNewTaskCallback webNewTaskCallback) {
        this.callback = webNewTaskCallback;
    }
}
