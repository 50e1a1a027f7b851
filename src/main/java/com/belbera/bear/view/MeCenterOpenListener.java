/*
 * Opens MeCenterActivity from the host activity stored on CustomDialog, passing an int extra type
 * of 0, and dismisses the dialog only after the start request is made.
 */
package com.belbera.bear.view;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.activity.microbusiness.MeCenterActivity;

class MeCenterOpenListener implements View.OnClickListener {
    final CustomDialog dialog;

    MeCenterOpenListener(final CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(CustomDialog.activity, MeCenterActivity.class);
        intent.putExtra("type", 0);
        CustomDialog.activity.startActivity(intent);
        dialog.dismiss();
    }
}
