/*
 * Closes the withdrawal screen by finishing its activity whenever the bound view is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class ExchangeTixianCloseListener
        implements View.OnClickListener
{
    final Exchange_tixianActivity activity;

    ExchangeTixianCloseListener(Exchange_tixianActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
