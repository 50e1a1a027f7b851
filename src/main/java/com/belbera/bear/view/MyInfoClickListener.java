package com.belbera.bear.view;

import android.view.View;

import com.belbera.bear.activity.MyInformationActivity;

class MyInfoClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    MyInfoClickListener(final CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Does nothing unless the shared host is MyInformationActivity. In that case it swaps the
        // content for the spinner while the exchange info is submitted.
        if (CustomDialog.activity instanceof MyInformationActivity) {
            dialog.contentLayout.setVisibility(View.GONE);
            dialog.progressBar.setVisibility(View.VISIBLE);
            ((MyInformationActivity) CustomDialog.activity).exchangeFragment.submitExchange();
        }
    }
}
