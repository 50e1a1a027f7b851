/*
 * Handles the save button. It records the click through BaseInfoFragment.logEvent and then runs
 * validateAndSubmit, so the log is sent even when validation fails.
 */
package com.belbera.bear.fragment;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final BaseInfoFragment owner;

    SaveClickListener(final BaseInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.logEvent("BaseInfoFragment", "click", "我的资料保存按钮",
                "我的资料保存按钮");
        owner.validateAndSubmit();
    }
}
