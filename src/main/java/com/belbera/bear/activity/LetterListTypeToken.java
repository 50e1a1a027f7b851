/*
 * Captures the generic type List<LetterBean> so Gson can parse a JSON array of letters.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.LetterBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LetterListTypeToken extends TypeToken<List<LetterBean>> {
}
