/*
 * Click handler for a CustomDialog that empties its verification-code field and dismisses it, and
 * also finishes the host activity stored statically on CustomDialog when asked to.
 */
package com.belbera.bear.view;

import android.view.View;

class ClearTextCloseListener implements View.OnClickListener {
    final CustomDialog dialog;
    private final boolean finishActivity;

    ClearTextCloseListener(final CustomDialog dialog, final boolean finishActivity) {
        this.dialog = dialog;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(final View v) {
        dialog.verificationCode.setText(null);
        dialog.dismiss();
        if (finishActivity) {
            CustomDialog.activity.finish();
        }
    }
}
