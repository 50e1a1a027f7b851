/*
 * Gson type token for List<TaskRecordBean>, which lets RecordCallback decode the content array
 * into typed records.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.TaskRecordBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TaskRecordListType extends TypeToken<List<TaskRecordBean>> {
	final RecordCallback callback;

	TaskRecordListType(RecordCallback callback) {
		this.callback = callback;
	}
}
