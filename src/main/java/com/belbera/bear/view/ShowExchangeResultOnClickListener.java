/*
 * Click handler that, when CustomDialog.activity is an Exchange_tixianActivity, switches its
 * dialog to a progress bar and passes the stored value to that activity's submitExchange.
 */
package com.belbera.bear.view;

import android.view.View;

import com.belbera.bear.activity.Exchange_tixianActivity;

class ShowExchangeResultOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    /**
     * Fixed at construction, so each click submits the same string.
     */
    private final String value;

    ShowExchangeResultOnClickListener(CustomDialog dialog,
                                                String value) {
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // For any other activity the click does nothing and the dialog keeps its content.
        if (CustomDialog.activity instanceof Exchange_tixianActivity) {
            // Hide the content, show progress and submit the value
            dialog.contentLayout.setVisibility(View.GONE);
            dialog.progressBar.setVisibility(View.VISIBLE);
            ((Exchange_tixianActivity) CustomDialog.activity).submitExchange(value);
        }
    }
}
