/*
 * Dismisses a GuideDialog, then clears the bitmaps on its five guide button views. Those views are
 * bound only for the guide layout, so any exception from clearing them is swallowed.
 */
package com.belbera.bear.view;

import android.view.View;

class GuideCloseListener implements View.OnClickListener {
    final GuideDialog dialog;

    GuideCloseListener(final GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        try {
            dialog.closeImage.setImageBitmap(null);
            dialog.goThereImage.setImageBitmap(null);
            dialog.closeImage1.setImageBitmap(null);
            dialog.golookImage.setImageBitmap(null);
            dialog.oldUserKnowImage.setImageBitmap(null);
        } catch (Exception e) {
        }
    }
}
