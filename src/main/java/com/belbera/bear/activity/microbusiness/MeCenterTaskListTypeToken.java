/*
 * Gson TypeToken subclass that fixes the type List<NewTaskBean> for parsing the task list. owner
 * keeps the callback that created it.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.NewTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MeCenterTaskListTypeToken extends TypeToken<List<NewTaskBean>> {

	final MeCenterTaskListCallBack owner;

	MeCenterTaskListTypeToken(MeCenterTaskListCallBack owner) {
		this.owner = owner;
	}

}
