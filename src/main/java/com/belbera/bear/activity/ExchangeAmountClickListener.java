/*
 * Handles a tap on an exchange amount button, whose tag holds the amount, by comparing it with the
 * activity's balance string. If the balance is short, a dialog shows the balance and the
 * shortfall; otherwise the withdrawal screen opens with the exchange type and the amount.
 */
package com.belbera.bear.activity;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.view.CustomDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

class ExchangeAmountClickListener
        implements View.OnClickListener
{
    final ExchangeMainActivity activity;

    ExchangeAmountClickListener(ExchangeMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be an Integer; any other tag makes this cast throw.
        int tag = ((Integer) v.getTag()).intValue();
        double balanc = 0.0D;
        // A null or unparsable balance falls back to 0, so any amount above zero is treated as
        // unaffordable.
        try {
            balanc = Double.parseDouble(activity.balance);
        } catch (Exception e) {
        }
        if (balanc < tag) {
            // This rounds the shortfall to two decimals. For example, 10 - 3.5 gives "6.50".
            String buzu = BigDecimal.valueOf(tag).subtract(BigDecimal.valueOf(balanc))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString();
            buzu = buzu.substring(0, buzu.lastIndexOf(".") + 3);
            CustomDialog dialog = CustomDialog.getInstance(activity, R.layout.dialog_exchange_buzu, R.style.dialog_untran);
            dialog.showExchangeBalance(activity.balance, buzu, activity.type).show();
        } else {
            Intent intent = new Intent(activity, Exchange_tixianActivity.class);
            intent.putExtra("type", activity.type);
            intent.putExtra("money", tag);
            activity.startActivity(intent);
        }
    }
}
