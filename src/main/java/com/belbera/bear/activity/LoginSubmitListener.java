/*
 * Submit handler for the login form: it copies account and password into LoginActivity, checks
 * their format and then sends the login request answered by LoginSubmitCallback.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.ToastUtil;

class LoginSubmitListener implements View.OnClickListener {
   final LoginActivity activity;

   LoginSubmitListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.logOperation("LoginActivity", "click", "登录", "登录");
      this.activity.account = this.activity.accountEdit.getText().toString();
      this.activity.password = this.activity.passwordEdit.getText().toString();
      // The account must be non-empty and pass isPhoneValid, and the password must be 6 to 15
      // characters: 5 or 16 are rejected, while 6 and 15 are accepted.
      if(this.activity.account.equals("") || !this.activity.isPhoneValid(this.activity.account) || this.activity.passwordEdit.length() < 6 || this.activity.passwordEdit.length() > 15) {
         ToastUtil.showToast("请再次核对账号和密码格式");
         return;
      }

      ApiClient.getInstance().login(this.activity.account, this.activity.password, new LoginSubmitCallback(this));
   }
}
