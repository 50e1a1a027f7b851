/*
 * Closes the activity's share dialog and then sets its shareDialog field to null.
 */
package com.belbera.bear.activity;

import android.view.View;

class PostItemDismissListener implements View.OnClickListener {
    final PostItemActivity activity;

    PostItemDismissListener(final PostItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
        activity.shareDialog = null;
    }
}
