/*
 * The save handler that ExchangeInfoFragment.bindViews installs first; it logs the click through
 * HomeActivity.instance and then calls submit.
 */
package com.belbera.bear.fragment;

import android.view.View;

import com.belbera.bear.activity.HomeActivity;

class SaveClickListener2 implements View.OnClickListener {

    SaveClickListener2(ExchangeInfoFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        // Any logging exception, such as a missing activity instance, is swallowed so that
        // validation still runs.
        try {
            HomeActivity.instance.logOperation("HomeActivity", "click",
                    "兑换资料的确定", "兑换资料的确定");
        } catch (Exception e) {

        }
        fragment.submit();
    }

    final ExchangeInfoFragment fragment;
}
