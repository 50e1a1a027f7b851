/*
 * Opens the share dialog for the current post, passing the activity, its postTask and its window's
 * decor view to showShareDialog.
 */
package com.belbera.bear.activity;

import android.view.View;

class PostItemShareClickListener implements View.OnClickListener {
    final PostItemActivity activity;

    PostItemShareClickListener(final PostItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShareDialog(activity, activity.postTask, activity.getWindow().getDecorView());
    }
}
