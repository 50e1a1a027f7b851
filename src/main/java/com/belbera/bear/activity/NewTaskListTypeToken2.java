/*
 * Captures the generic type List<NewTaskBean> as a TypeToken subclass, so Gson can deserialize
 * lists of that bean.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.NewTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NewTaskListTypeToken2 extends TypeToken<List<NewTaskBean>> {

	private final ActCenterListCallback owner;

	NewTaskListTypeToken2(ActCenterListCallback aclcb) {
		this.owner = aclcb;
	}
}
