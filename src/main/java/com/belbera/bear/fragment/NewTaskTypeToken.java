/*
 * Captures List<NewTaskBean> as a runtime Type, so NewTaskCallback can have Gson parse the task
 * array.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.NewTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NewTaskTypeToken extends TypeToken<List<NewTaskBean>> {
	final NewTaskCallback callback;
	NewTaskTypeToken (NewTaskCallback callback) {
		this.callback=callback;
	}
}
