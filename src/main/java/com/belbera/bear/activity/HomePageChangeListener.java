/*
 * Page-change listener for the home ViewPager. Only a completed page selection acts, passing the
 * new position to selectTab so the tab bar follows swipes; scroll events are ignored.
 */
package com.belbera.bear.activity;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
   final HomeActivity activity;

   HomePageChangeListener(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      this.activity.selectTab(position);
   }
}
