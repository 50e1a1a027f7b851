/*
 * Captures List of OrderItemBean as a Gson TypeToken so the order load callback can parse the
 * order items array; owner plays no part in the type.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.OrderItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderItemListType extends TypeToken<List<OrderItemBean>> {
	final OrderLoadCallBack owner;

	OrderItemListType(OrderLoadCallBack owner) {
		super();
		this.owner = owner;
	}
}
