/*
 * Gives Gson the generic type List<HomeTaskLoopBean> so that reply content parses into that list;
 * the stored callback is never read.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.HomeTaskLoopBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class HomeTaskLoopTypeToken extends TypeToken<List<HomeTaskLoopBean>>
{

    final HomeTaskLoopCallBack callback;

    HomeTaskLoopTypeToken(HomeTaskLoopCallBack hometaskloopcallback)
    {
        super();
        callback = hometaskloopcallback;
    }
}
