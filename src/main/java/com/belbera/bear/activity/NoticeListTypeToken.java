package com.belbera.bear.activity;

import com.belbera.bear.bean.NoticeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the generic List<NoticeBean> type so Gson can deserialize the content array.
 */
class NoticeListTypeToken extends TypeToken<List<NoticeBean>> {
}
