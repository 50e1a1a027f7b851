/*
 * Receives JPush's result for a tag-setting call made by the main activity.
 */
package com.belbera.bear.activity.microbusiness;

import cn.jpush.android.api.TagAliasCallback;

import com.belbera.bear.util.AppUtil2;

import java.util.Set;

class JPushTagCallback implements TagAliasCallback {
    final MicroBMainActivity activity;

    JPushTagCallback(MicroBMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String tag, Set<String> set) {

        // Code 0 needs no action, and other codes lead to no retry. For 6002 the tag set goes back
        // as message 1002, which JPushTagHandler turns into a new setAliasAndTags call with this
        // same callback, so each repeated 6002 schedules another attempt.
        switch (code) {
            case 0:
                break;
            case 6002:
                // retry after 60s while the network is available
                if (AppUtil2.isNetworkConnected(activity.getApplicationContext())) {
                    activity.handler.sendMessageDelayed(
                            activity.handler.obtainMessage(1002,
                                    set), 60000);
                }
                break;
            default:
                String logs = "Failed with errorCode = " + code;
        }
    }
}
