/*
 * Click handler that dismisses the CustomDialog it was built with; no other action follows the
 * dismissal.
 */
package com.belbera.bear.view;

import android.view.View;

class CloseOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    CloseOnClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
