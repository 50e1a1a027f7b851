/*
 * Gson type token for List<NewTaskBean>, used by MoneyCallBack to parse the task list.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.NewTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MoneyListType extends TypeToken<List<NewTaskBean>> {
	final MoneyCallBack callBack;

	MoneyListType(MoneyCallBack moneycallback) {
		callBack = moneycallback;
	}
}
