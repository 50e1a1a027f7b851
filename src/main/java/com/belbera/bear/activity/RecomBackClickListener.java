/*
 * Closes AppRecomActivity when its back control is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class RecomBackClickListener implements View.OnClickListener {
    final AppRecomActivity activity;

    RecomBackClickListener(AppRecomActivity appRecomActivity) {
        this.activity = appRecomActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
