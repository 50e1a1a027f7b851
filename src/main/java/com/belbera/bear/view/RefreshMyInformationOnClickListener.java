/*
 * Click handler that, when the static CustomDialog.activity is a MyInformationActivity, swaps the
 * dialog's content for its progress bar and calls submitAccount on that activity's
 * basicInfoFragment.
 */
package com.belbera.bear.view;

import android.view.View;

import com.belbera.bear.activity.MyInformationActivity;

class RefreshMyInformationOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    RefreshMyInformationOnClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (CustomDialog.activity instanceof MyInformationActivity) {
            // The dialog is not dismissed here; it stays up showing progress.
            dialog.contentLayout.setVisibility(View.GONE);
            dialog.progressBar.setVisibility(View.VISIBLE);
            ((MyInformationActivity) CustomDialog.activity).basicInfoFragment.submitAccount();
        }
    }
}
