/*
 * Share-post listener for WebActivity: when a share completes with code 200 it refreshes the
 * activity's status, and any other code is ignored.
 */
package com.belbera.bear.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WebSnsPostListener implements SocializeListeners.SnsPostListener {
    final WebActivity activity;

    WebSnsPostListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
            this.activity.refreshStatus();
        }
    }
}
