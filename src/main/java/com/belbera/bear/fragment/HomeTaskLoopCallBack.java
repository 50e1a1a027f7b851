/*
 * Loads the rotating task list for HomeFragment: the reply's content is parsed as a list of
 * HomeTaskLoopBean into homeTasks, and when it has entries the fragment's task flipper is shown.
 * Parse errors are swallowed without any message.
 */
package com.belbera.bear.fragment;

import android.util.Log;

import com.belbera.bear.bean.ResultEntity;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class HomeTaskLoopCallBack extends AjaxCallBack
{

    final HomeFragment fragment;

    HomeTaskLoopCallBack(HomeFragment homefragment)
    {
        super();
        fragment = homefragment;
    }

    public void a(String s)
    {
        super.onSuccess(s);
        // bannerLoaded is cleared before parsing, so it ends up false even when the reply cannot
        // be read.
        fragment.bannerLoaded = false;
        Log.i("drag", s);
        Gson gson = new Gson();
        try
        {
            ResultEntity resultentity = gson.fromJson(s, ResultEntity.class);
            fragment.homeTasks = (List)gson.fromJson(resultentity.getContent(), (new HomeTaskLoopTypeToken(this)).getType());
            if(fragment.homeTasks.size() > 0)
                fragment.showTaskFlipper();
        }
        catch(Exception exception) { }
    }

    public void onFailure(Throwable throwable, int i, String s)
    {
        super.onFailure(throwable, i, s);
    }

    public void onSuccess(Object obj)
    {
        a((String)obj);
    }
}
