/*
 * Click handler whose only effect is dismissing the CustomDialog passed to its constructor.
 */
package com.belbera.bear.view;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final CustomDialog dialog;

    DialogDismissListener(final CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
