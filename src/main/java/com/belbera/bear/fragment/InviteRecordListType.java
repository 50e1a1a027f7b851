/*
 * Gson type token for List<InviteRecordBean>; its captured generic type lets InviteRecordCallBack
 * parse the record list.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.InviteRecordBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InviteRecordListType extends TypeToken<List<InviteRecordBean>> {
	final InviteRecordCallBack callBack;

	InviteRecordListType(InviteRecordCallBack inviterecordcallback) {
		callBack = inviterecordcallback;
	}
}
