/*
 * Click listener on the login screen that closes LoginActivity by calling finish, whichever view
 * was clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class LoginBackListener implements View.OnClickListener {
   final LoginActivity activity;

   LoginBackListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
