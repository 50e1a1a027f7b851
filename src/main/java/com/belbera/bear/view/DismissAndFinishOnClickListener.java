/*
 * Click handler that first dismisses its CustomDialog, then finishes whatever activity the static
 * CustomDialog.activity field currently holds.
 */
package com.belbera.bear.view;

import android.view.View;

class DismissAndFinishOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    DismissAndFinishOnClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CustomDialog.activity.finish();
    }
}
