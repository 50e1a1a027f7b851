/*
 * Closes the exchange amount screen by finishing its activity whenever the bound view is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class ExchangeMainCloseListener
        implements View.OnClickListener
{
    final ExchangeMainActivity activity;

    ExchangeMainCloseListener(ExchangeMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
