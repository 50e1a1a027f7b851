/*
 * Gson type token that carries the generic type List<ForEarnItemBean>, so a JSON array can be
 * parsed into a typed list.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.ForEarnItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 获取赚一笔的GSON解析类
 * 
 * 
 */
class ForEarnItemListType extends TypeToken<List<ForEarnItemBean>> {

	final ForEarnActivity activity;

	ForEarnItemListType(ForEarnActivity forEarnActivity) {
		this.activity = forEarnActivity;
	}
}
