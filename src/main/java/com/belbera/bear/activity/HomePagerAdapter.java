/*
 * Serves HomeActivity's fragments list to the pager, so page count and order follow that list.
 */
package com.belbera.bear.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class HomePagerAdapter extends FragmentPagerAdapter {
   final HomeActivity activity;

   HomePagerAdapter(HomeActivity activity, FragmentManager manager) {
      super(manager);
      this.activity = activity;
   }

   @Override
   public int getCount() {
      return this.activity.fragments.size();
   }

   @Override
   public Fragment getItem(int position) {
      // Each fragment is registered with the static pager under its position before it is
      // returned, whenever the pager asks for it.
      HomeActivity.viewPager.registerPage(this.activity.fragments.get(position), position);
      return this.activity.fragments.get(position);
   }
}
