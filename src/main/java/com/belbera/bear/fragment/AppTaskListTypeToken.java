/*
 * Captures the generic type List<AppTaskListBean>, so TaskListCallback can have Gson parse the
 * task array into beans.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.AppTaskListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AppTaskListTypeToken extends TypeToken<List<AppTaskListBean>> {
	final TaskListCallback callback;
	AppTaskListTypeToken(TaskListCallback callback) {
		this.callback=callback;
	}
}
