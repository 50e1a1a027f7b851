/*
 * Click listener that calls App.exitApp and then finishes LoginActivity, in that order, on any
 * click.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.main.App;

class LoginSkipListener implements View.OnClickListener {
   final LoginActivity activity;

   LoginSkipListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      App.exitApp();
      this.activity.finish();
   }
}
