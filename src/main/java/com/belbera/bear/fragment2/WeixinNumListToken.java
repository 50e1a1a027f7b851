/*
 * TypeToken subclass that gives Gson the List<WeixinNumBean> type for WeixinNumCallback; the
 * callback it stores is not read here.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.bean.microbusiness.WeixinNumBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 微信号列表的 Gson 类型
 */
class WeixinNumListToken extends TypeToken<List<WeixinNumBean>> {
	final WeixinNumCallback callback;

	WeixinNumListToken(WeixinNumCallback callback) {
		this.callback = callback;
	}
}
