/*
 * Click handler that dismisses its dialog and finishes the activity, but only when the static
 * CustomDialog.activity is an Exchange_tixianActivity.
 */
package com.belbera.bear.view;

import android.view.View;

import com.belbera.bear.activity.Exchange_tixianActivity;

class FinishExchangeOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    FinishExchangeOnClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // For any other activity type the click does nothing, and the dialog stays open.
        if (CustomDialog.activity instanceof Exchange_tixianActivity) {
            dialog.dismiss();
            ((Exchange_tixianActivity) CustomDialog.activity).finish();
        }
    }
}
