/*
 * Expands the notes text to its full length when clicked and hides its arrow; nothing in this
 * listener collapses it again.
 */
package com.belbera.bear.activity;

import android.view.View;

class ExpandDescClickListener implements View.OnClickListener {
    final AppItemActivity activity;

    ExpandDescClickListener(AppItemActivity appItemActivity) {
        this.activity = appItemActivity;
    }

    @Override
    public void onClick(View view) {
        // 999 lines acts as no practical limit, and clearing the ellipsize stops the text being
        // cut off with an ellipsis.
        this.activity.notesText.setMaxLines(999);
        this.activity.notesText.setEllipsize(null);
        this.activity.notesArrow.setVisibility(View.INVISIBLE);
    }
}
