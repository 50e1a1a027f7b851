/*
 * A Gson type token that keeps the List<ExchangeRecordBean> type argument at runtime, so
 * RecordsCallback can parse a JSON array into it.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.ExchangeRecordBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecordListTypeToken extends TypeToken<List<ExchangeRecordBean>> {

    RecordListTypeToken(RecordsCallback cb) {
        super();
        callback = cb;
    }

    final RecordsCallback callback;
}
