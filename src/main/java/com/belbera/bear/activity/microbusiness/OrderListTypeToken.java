/*
 * Gson TypeToken subclass keeping List<OrderListBean> at runtime; OrderListCallback passes its
 * getType() to Gson to parse the response content.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.OrderListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<OrderListBean>> {

	final OrderListCallback callback;
	OrderListTypeToken(OrderListCallback callback){
		super();
		this.callback = callback;
	}
	
}
