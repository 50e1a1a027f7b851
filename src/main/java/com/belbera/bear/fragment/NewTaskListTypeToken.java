/*
 * Captures List<NewTaskBean> as a Gson type so HomeTaskCallBack can parse its reply content into
 * typed task entries.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.NewTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NewTaskListTypeToken extends TypeToken<List<NewTaskBean>>
{

    final HomeTaskCallBack callback;

    NewTaskListTypeToken(HomeTaskCallBack hometaskcallback)
    {
        super();
        callback = hometaskcallback;
    }
}
