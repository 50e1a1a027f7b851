/*
 * Applies push tags through JPush on message 1002. PushTagCallBack sends that message after
 * building the user's tags, and JPushTagCallback sends it for retries.
 */
package com.belbera.bear.activity.microbusiness;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

@SuppressLint("HandlerLeak")
class JPushTagHandler extends Handler {
    final MicroBMainActivity activity;

    JPushTagHandler(MicroBMainActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1002:
                Log.d("drag", "Set tags in handler.");
                // No alias is passed, only the tag set. msg.obj must hold a Set<String>, which is
                // why the unchecked cast is suppressed.
                JPushInterface.setAliasAndTags(activity.getApplicationContext(), null,
                        (Set<String>) msg.obj,
                        activity.tagAliasCallback);
                break;
            default:
        }
    }
}
