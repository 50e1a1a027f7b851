/*
 * Click handler tied to a single CustomDialog; every click simply dismisses that dialog and
 * nothing more.
 */
package com.belbera.bear.view;

import android.view.View;

class NoticeDismissOnClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    NoticeDismissOnClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
