/*
 * Click listener on the personal-information screen that opens LoginActivity, but only once
 * basicInfoFragment has been set; while it is null, a click does nothing.
 */
package com.belbera.bear.activity;

import android.content.Intent;
import android.view.View;

class MyInfoLoginListener implements View.OnClickListener {
   final MyInformationActivity activity;

   MyInfoLoginListener(MyInformationActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.basicInfoFragment != null) {
         Intent intent = new Intent(this.activity, LoginActivity.class);
         this.activity.startActivity(intent);
      }
   }
}
