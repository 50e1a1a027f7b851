/*
 * Click handler that closes the CustomDialog passed to its constructor and does nothing else on
 * click.
 */
package com.belbera.bear.view;

import android.view.View;

class CancelOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    CancelOnClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
