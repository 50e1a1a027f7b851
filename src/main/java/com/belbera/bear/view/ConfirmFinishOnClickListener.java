/*
 * Click handler that dismisses its CustomDialog and then finishes the activity held in the static
 * CustomDialog.activity field.
 */
package com.belbera.bear.view;

import android.view.View;

class ConfirmFinishOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    ConfirmFinishOnClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CustomDialog.activity.finish();
    }
}
