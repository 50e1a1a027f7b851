/*
 * Gson type token for a List of ForEarnItemBean, so getType carries the generic element type into
 * fromJson; the activity field is only stored.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.ForEarnItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ForEarnItemTypeToken extends TypeToken<List<ForEarnItemBean>> {
	final ComDetailActivity activity;

	ForEarnItemTypeToken(ComDetailActivity activity) {
		this.activity = activity;
	}
}
