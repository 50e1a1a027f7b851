/*
 * Opens WebActivity's share dialog anchored to the tapped view, and passes it the activity's
 * current url.
 */
package com.belbera.bear.activity;

import android.view.View;

class WebShareButtonListener implements View.OnClickListener {
    final WebActivity activity;

    WebShareButtonListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showShareDialog(this.activity, view, this.activity.url);
    }
}
