/*
 * Captures the generic type List<WeXinTaskBean> so Gson can deserialize the task list content for
 * the callback that creates it.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.WeXinTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WeiXinTaskListTypeToken extends TypeToken<List<WeXinTaskBean>> {

	private final WeiXinTaskListCallBack owner;

	WeiXinTaskListTypeToken(WeiXinTaskListCallBack wxtlcb) {
		this.owner = wxtlcb;
	}

}
