/*
 * Click handler that starts ShiTuTaskActivity from the static CustomDialog.activity with a false
 * "flag" extra, then dismisses the dialog.
 */
package com.belbera.bear.view;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.activity.ShiTuTaskActivity;

class StartShiTuTaskOnClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    StartShiTuTaskOnClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // No type check here, unlike the exchange handlers; any stored activity serves as the
        // launch context.
        Intent intent = new Intent(CustomDialog.activity,
                ShiTuTaskActivity.class);
        intent.putExtra("flag", false);
        CustomDialog.activity.startActivity(intent);
        dialog.dismiss();
    }
}
