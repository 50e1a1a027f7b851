/*
 * TypeToken subclass that lets Gson read the generic List<HelpEarnBean> type; the callback it
 * stores is not read here.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.bean.microbusiness.HelpEarnBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 问题列表的 Gson 类型
 */
class HelpEarnListToken extends TypeToken<List<HelpEarnBean>> {
	final HelpEarnCallback callback;

	HelpEarnListToken(HelpEarnCallback callback) {
		this.callback = callback;
	}
}
