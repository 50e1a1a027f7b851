/*
 * Click handler bound to one CustomDialog; each click only dismisses that dialog and leaves the
 * hosting activity open.
 */
package com.belbera.bear.view;

import android.view.View;

class ConfirmDismissOnClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    ConfirmDismissOnClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
