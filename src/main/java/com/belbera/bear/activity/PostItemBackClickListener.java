/*
 * Closes the post screen by finishing PostItemActivity when the back view is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class PostItemBackClickListener implements View.OnClickListener {
    final PostItemActivity activity;

    PostItemBackClickListener(final PostItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
