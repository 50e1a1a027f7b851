/*
 * Reads the login form into the fragment's shared mobile and password fields, overwriting any
 * registration values. It sends a login request only when the account matches the mobile pattern
 * and the password is 6 to 15 characters; otherwise a single toast asks the user to check both.
 */
package com.belbera.bear.fragment;

import android.view.View;

import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.ToastUtil;

class LoginClickListener implements View.OnClickListener {
    final BaseInfoFragment owner;

    LoginClickListener(final BaseInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.mobile = owner.loginAccountEdit.getText().toString();
        owner.password = owner.loginPasswordEdit.getText().toString();
        if ((!owner.mobile.equals("")) && (owner.isValidMobile(owner.mobile))
                && (owner.password.length() >= 6)
                && (owner.password.length() <= 15)) {
            ApiClient.getInstance().login(owner.mobile, owner.password,
                    new LoginCallBack(this));
        } else {
            ToastUtil.showToast("请再次核对账号和密码格式");
        }

    }
}
