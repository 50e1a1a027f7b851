/*
 * Captures List of OrBuyRecBean as a Gson TypeToken for the settlement record parse; owner plays
 * no part in the type.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.OrBuyRecBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecordListType extends TypeToken<List<OrBuyRecBean>> {
	final SetRecordLoadCallBack owner;

	RecordListType(SetRecordLoadCallBack owner) {
		super();
		this.owner = owner;
	}
}
