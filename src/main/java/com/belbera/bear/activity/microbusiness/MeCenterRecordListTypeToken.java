/*
 * Subclass of Gson's TypeToken that carries the generic type List<NewTaskBean>, so getType() lets
 * Gson build a typed list. owner keeps the callback that created it.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.NewTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MeCenterRecordListTypeToken extends TypeToken<List<NewTaskBean>> {

	final MeCenterRecordListCallBack owner;

	MeCenterRecordListTypeToken(MeCenterRecordListCallBack owner) {
		this.owner = owner;
	}

}
