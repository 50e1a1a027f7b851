/*
 * Expands the content text to its full length when clicked and hides its arrow; this is the same
 * steps as the notes listener, applied to the second text block.
 */
package com.belbera.bear.activity;

import android.view.View;

class ExpandSecondDescClickListener implements View.OnClickListener {
    final AppItemActivity activity;

    ExpandSecondDescClickListener(AppItemActivity appItemActivity) {
        this.activity = appItemActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.contentText.setMaxLines(999);
        this.activity.contentText.setEllipsize(null);
        this.activity.contentArrow.setVisibility(View.INVISIBLE);
    }
}
