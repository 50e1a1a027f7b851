/*
 * Routes every click on the view it is set on to submit() of the ExchangeInfoFragment given at
 * construction.
 */
package com.belbera.bear.fragment;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final ExchangeInfoFragment owner;

    ButtonClickListener(ExchangeInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.submit();
    }
}
