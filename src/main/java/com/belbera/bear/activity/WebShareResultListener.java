package com.belbera.bear.activity;

/**
 * Receives Frontia share results for WebActivity. The reward for a share is claimed when
 * WXEntryActivity reports success to WebActivity.onSuccess, so the results are ignored as in
 * ShareResultListener.
 */
class WebShareResultListener extends ShareResultListener {
    final WebActivity activity;

    WebShareResultListener(WebActivity activity) {
        this.activity = activity;
    }
}
