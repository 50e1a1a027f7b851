/*
 * Opens the profile screen from the withdrawal screen, passing position 1, an exchange flag set to
 * true and the current exchange type under the IsUpdate key.
 */
package com.belbera.bear.activity;

import android.content.Intent;
import android.view.View;

class ExchangeInfoClickListener
        implements View.OnClickListener
{
    final Exchange_tixianActivity activity;

    ExchangeInfoClickListener(Exchange_tixianActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, MyInformationActivity.class);
        intent.putExtra("position", 1);
        intent.putExtra("IsExChange", true);
        intent.putExtra("IsUpdate", activity.type);
        activity.startActivity(intent);
    }
}
