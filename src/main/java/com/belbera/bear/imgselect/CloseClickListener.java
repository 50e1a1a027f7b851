/*
 * Click listener that closes MultSelectPhotoActivity without setting a result and plays the
 * push_up_out animation on exit.
 */
package com.belbera.bear.imgselect;

import android.view.View;

import com.belbera.bear.R;

class CloseClickListener implements View.OnClickListener {
    final MultSelectPhotoActivity activity;

    CloseClickListener(MultSelectPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
        // Called right after finish() so this animation replaces the default exit transition.
        activity.overridePendingTransition(0, R.anim.push_up_out);
    }
}
