/*
 * Click listener that closes the ActCenterActivity it was built with by calling finish, whichever
 * view was clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class ActCenterCloseListener implements View.OnClickListener {
   final ActCenterActivity activity;

   ActCenterCloseListener(ActCenterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
