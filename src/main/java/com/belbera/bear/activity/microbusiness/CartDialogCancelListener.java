/*
 * Closes ShopCarActivity's dialog on click, leaving the cart items, their check states and the
 * total untouched.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class CartDialogCancelListener implements View.OnClickListener
{
    final ShopCarActivity activity;

    CartDialogCancelListener(ShopCarActivity shopCarActivity)
    {
        activity = shopCarActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.dialog.dismiss();
    }
}
