/*
 * Drag listener for the home DragContentLayout; its open, drag and close callbacks are all empty,
 * so it changes nothing in HomeActivity.
 */
package com.belbera.bear.activity;

import com.belbera.bear.view.DragContentLayout;

class HomeDragListener implements DragContentLayout.DragListener {
   final HomeActivity activity;

   HomeDragListener(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onMenuOpen() {
   }

   @Override
   public void onDrag(float percent) {
   }

   @Override
   public void onMenuClose() {
   }
}
