/*
 * Subclassing TypeToken captures List<ShiTuItemBean> as a runtime Type, which
 * ShiTuTaskListCallback hands to Gson so that msg is read as a list.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.ShiTuItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShiTuTaskItemListTypeToken extends TypeToken<List<ShiTuItemBean>> {
	final ShiTuTaskListCallback activity;

	ShiTuTaskItemListTypeToken(ShiTuTaskListCallback shiTuTaskListCallback) {
		activity = shiTuTaskListCallback;
	}
}
