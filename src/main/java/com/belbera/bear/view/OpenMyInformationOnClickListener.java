/*
 * Click handler that, when the static CustomDialog.activity is an Exchange_tixianActivity, opens
 * MyInformationActivity with two extras and then dismisses the dialog; otherwise the click does
 * nothing.
 */
package com.belbera.bear.view;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.activity.Exchange_tixianActivity;
import com.belbera.bear.activity.MyInformationActivity;

class OpenMyInformationOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    OpenMyInformationOnClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (CustomDialog.activity instanceof Exchange_tixianActivity) {
            Intent intent = new Intent(
                    (Exchange_tixianActivity) CustomDialog.activity,
                    MyInformationActivity.class);
            // The keys and values put here must match what the started activity looks up.
            intent.putExtra("position", 1);
            intent.putExtra("IsExChange", true);
            CustomDialog.activity.startActivity(intent);
            // Dismissal comes after startActivity, so the dialog is only closed once the launch
            // call returns.
            dialog.dismiss();
        }
    }
}
