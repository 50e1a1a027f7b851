/*
 * Click handler holding one CustomDialog; a click dismisses that dialog and performs no further
 * work.
 */
package com.belbera.bear.view;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    DismissOnClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
