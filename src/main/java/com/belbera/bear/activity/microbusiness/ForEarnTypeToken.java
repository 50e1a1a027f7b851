/*
 * Gson TypeToken subclass that keeps the generic type List<ForEarnBean> at runtime, so getType()
 * can drive parsing a JSON array into that list.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ForEarnTypeToken extends TypeToken<List<ForEarnBean>> {
	final OrderActivity activity;
	
	ForEarnTypeToken(OrderActivity activity) {
		super();
		this.activity = activity;
	}
}
