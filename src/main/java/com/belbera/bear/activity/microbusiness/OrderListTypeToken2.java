/*
 * Gson type token for List<OrderListBean>, created by OrderListCallBack to parse a response's
 * content; the outer reference is only stored.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.OrderListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListTypeToken2 extends TypeToken<List<OrderListBean>> {
	final OrderListCallBack outer;

	OrderListTypeToken2(OrderListCallBack outer) {
		this.outer = outer;
	}
}
