/*
 * Gson type token describing List<ForEarnBean> for generic deserialization; this class only stores
 * its ComManagerActivity reference.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ForEarnTypeToken2 extends TypeToken<List<ForEarnBean>> {
	final ComManagerActivity activity;

	ForEarnTypeToken2(ComManagerActivity activity) {
		this.activity = activity;
	}
}
