/*
 * Captures List<NewTaskBean> for Gson's category parse; the owner reference is stored but never
 * read.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.bean.NewTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TypeListTypeToken extends TypeToken<List<NewTaskBean>> {
    final TypeLoadCallback owner;

    TypeListTypeToken(TypeLoadCallback owner) {
        this.owner = owner;
    }
}
