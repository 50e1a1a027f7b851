/*
 * Click handler that only dismisses the CustomDialog it was built with, held in a package-visible
 * field.
 */
package com.belbera.bear.view;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final CustomDialog dialog;

    DialogCloseListener(final CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
