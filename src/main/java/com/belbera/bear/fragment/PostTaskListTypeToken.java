/*
 * Captures List<PostTaskBean> as a Gson type so PostListCallBack can parse a reply's content into
 * typed posts.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.bean.PostTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PostTaskListTypeToken extends TypeToken<List<PostTaskBean>>
{

    final PostListCallBack callback;

    PostTaskListTypeToken(PostListCallBack postlistcallback)
    {
        super();
        callback = postlistcallback;
    }
}
