/*
 * Handles the server's reply to a completed share. On a "Success" code it sets the static share
 * button's text and colour from shareFlag, the post's surplus view count and its reward, submits
 * the share, and starts a cooldown. ShareCooldownTask clears the cooldown after
 * App.timeoutSeconds. Other codes, parse errors and network failures leave the button and the
 * cooldown as they were.
 */
package com.belbera.bear.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ShareResultCallBack extends AjaxCallBack {
    final PostItemSnsListener snsListener;

    ShareResultCallBack(final PostItemSnsListener snsListener) {
        this.snsListener = snsListener;
    }

    @Override
    public void onSuccess(Object o) {
        String json = (String) o;
        handleSuccess(json);
    }

    public void handleSuccess(String json) {
        Log.i("drag", json);
        super.onSuccess(json);
        try {
            JSONObject jo = new JSONObject(json);
            String code = jo.getString("code");
            // A missing "code" key throws and is only printed.
            if (code.equals("Success")) {
                PostItemActivity.shareButton.setText("继续分享");
                // With shareFlag 1 the reward also picks the label; otherwise only the surplus
                // view count matters.
                if (snsListener.activity.shareFlag == 1) {
                    // Zero or negative surplus views turn the button gray with the unpaid label.
                    if (snsListener.activity.postTask.getSurplusViewNum() <= 0) {
                        PostItemActivity.shareButton.setText("无偿分享");
                        PostItemActivity.shareButton.setBackgroundColor(Color.rgb(130, 130, 130));
                    } else {
                        if (snsListener.activity.postTask.getReward() > 0) {
                            PostItemActivity.shareButton.setText("继续分享");
                        } else {
                            PostItemActivity.shareButton.setText("无偿分享");
                        }
                        PostItemActivity.shareButton.setBackgroundColor(snsListener.activity.getResources().getColor(R.color.orange));
                    }
                } else {
                    if (snsListener.activity.postTask.getSurplusViewNum() <= 0) {
                        PostItemActivity.shareButton.setText("无偿分享");
                        PostItemActivity.shareButton.setBackgroundColor(Color.rgb(130, 130, 130));
                    } else {
                        PostItemActivity.shareButton.setText("继续分享");
                        PostItemActivity.shareButton.setBackgroundColor(snsListener.activity.getResources().getColor(R.color.orange));
                    }
                }
                PostItemActivity.submitShare(snsListener.activity.postTask.getPostID() + "", PostItemActivity.shareMode + "");
                // The share click listeners refuse a share only while shareCoolingDown is true and
                // counter is 0.
                App.shareCoolingDown = true;
                // counter takes the post id, so under the rule above a non-zero id lets the
                // listeners share even while the flag is set.
                PostItemActivity.counter = snsListener.activity.postTask.getPostID();
                // The setting is read only while timeoutSeconds is still 60, e.g. "30" makes it
                // 30. A non-numeric value throws after the flag is already set, and no clearing
                // task is scheduled.
                if (App.timeoutSeconds == 60) {
                    if (!TextUtils.isEmpty(SettingsStore.getSettingOrEmpty("shareTime"))) {
                        App.timeoutSeconds = Integer.parseInt(SettingsStore.getSettingOrEmpty("shareTime"));
                    }
                }
                // clear the share cooldown flag once the interval has passed
                if (App.timeoutSeconds != 0) {
                    // The delay is in milliseconds: 30 seconds becomes 30000 ms.
                    PostItemActivity.timer.schedule(new ShareCooldownTask(this), App.timeoutSeconds * 1000);
                } else {
                    // A zero interval ends the cooldown at once.
                    App.shareCoolingDown = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {

    }
}
