package com.belbera.bear.activity;

import com.baidu.frontia.api.FrontiaSocialShareListener;

/**
 * Receives Frontia share results for WebActivity. The reward for a share is claimed when
 * WXEntryActivity reports success to WebActivity.onSuccess, so the results here are ignored.
 */
class WebShareResultListener implements FrontiaSocialShareListener {
    final WebActivity activity;

    WebShareResultListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
    }

    @Override
    public void onCancel() {
    }
}
