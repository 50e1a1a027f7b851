/*
 * Forwards every click on its view to the credit activity's handleClick, adding no logic of its
 * own.
 */
package com.belbera.bear.activity;

import android.view.View;

class CreditClickListener
        implements View.OnClickListener
{
    final CreditActivity activity;

    CreditClickListener(CreditActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.handleClick();
    }
}
