/*
 * Gives Gson the full generic type List<ExchangeRecordBean>, which ExchangeRecordCallback uses
 * when it parses records. Subclassing TypeToken keeps the type argument available at run time.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.ExchangeRecordBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ExchangeRecordTypeToken extends TypeToken<List<ExchangeRecordBean>> {
    final ExchangeRecordCallback parent;

    ExchangeRecordTypeToken(ExchangeRecordCallback callback) {
        super();
        this.parent = callback;
    }
}
