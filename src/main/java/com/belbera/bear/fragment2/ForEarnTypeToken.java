/*
 * Subclass that captures List<ForEarnBean> so Gson's getType() can read the generic list type.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ForEarnTypeToken extends TypeToken<List<ForEarnBean>> {
	final OrderFragment orderFragment;
	ForEarnTypeToken(OrderFragment orderFragment) {
		this.orderFragment = orderFragment;
	}
}
