/*
 * Captures the generic type List<PostTaskBean> so Gson can build a typed list from
 * PostTaskCallBack's response content.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.PostTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PostTaskListType extends TypeToken<List<PostTaskBean>> {
	final PostTaskCallBack owner;

	PostTaskListType(final PostTaskCallBack owner) {
		super();
		this.owner = owner;
	}

}
