package com.belbera.bear.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Share-post listener for the report screen whose start and completion callbacks are both empty,
 * so share results have no effect here.
 */
class ShowReportSharePostListener implements SocializeListeners.SnsPostListener {
    final ShowReportActivity activity;

    ShowReportSharePostListener(ShowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {}
}
