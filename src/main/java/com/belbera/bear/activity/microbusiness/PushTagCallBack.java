/*
 * Runs once the push identifier update request succeeds and turns the activity's comma-separated
 * ident into JPush tags.
 */
package com.belbera.bear.activity.microbusiness;

import android.util.Log;

import com.belbera.bear.util.AppUtil2;
import com.belbera.bear.util.SettingsStore;

import java.util.LinkedHashSet;
import java.util.Set;

import net.tsz.afinal.http.AjaxCallBack;

class PushTagCallBack extends AjaxCallBack {
    final MicroBMainActivity activity;

    PushTagCallBack(MicroBMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String jsonStr = (String) result;
        handlePushTags(jsonStr);
    }

    public void handlePushTags(String val) {
        super.onSuccess(val);
        Log.d("drag", "更新push标识+++>" + val);
        // Example: ident "a,b" yields the tags {a, b} in their original order. If any entry fails
        // isValidTag the method returns, so no tags are sent and the ident is not saved.
        String[] ents = activity.ident.split(",");

        Set<String> idents = new LinkedHashSet<String>();

        for (int i = 0; i < ents.length; i++) {
            if (AppUtil2.isValidTag(ents[i])) {
                idents.add(ents[i]);
            } else {
                return;
            }
        }
        Log.d("drag", "Ident3＝＝" + activity.ident.replace(",", ""));

        // 调用JPush API设置Tag
        activity.handler.sendMessage(activity.handler.obtainMessage(1002, idents));
        SettingsStore.saveSetting("Ident", activity.ident);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }
}
