/*
 * Captures the generic type List<AppTaskListBean> so Gson can build a typed list from
 * AppTaskCallBack's response content.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.AppTaskListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AppTaskListType extends TypeToken<List<AppTaskListBean>> {
	final AppTaskCallBack owner;

	AppTaskListType(final AppTaskCallBack owner) {
		super();
		this.owner = owner;
	}

}
