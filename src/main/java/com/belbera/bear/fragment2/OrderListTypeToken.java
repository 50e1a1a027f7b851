/*
 * Subclass that captures List<OrderListBean> so Gson's getType() can read the generic list type.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.bean.microbusiness.OrderListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<OrderListBean>> {
	final OrderResponseCallback callback;
	OrderListTypeToken(OrderResponseCallback callback) {
		this.callback = callback;
	}
}
