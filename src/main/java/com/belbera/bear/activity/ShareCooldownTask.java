package com.belbera.bear.activity;

import com.belbera.bear.main.App;

import java.util.TimerTask;

/**
 * Ends the share cooldown by clearing App.shareCoolingDown. It runs on the timer's thread.
 */
class ShareCooldownTask extends TimerTask {
    final ShareResultCallBack shareCallBack;

    ShareCooldownTask(final ShareResultCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    @Override
    public void run() {
        App.shareCoolingDown = false;
    }
}
