package com.belbera.bear.activity;

import android.os.Message;

/**
 * Polls updateHandled every 100 ms off the main thread, then posts message -1 so HomeHandler shows the
 * update dialog.
 */
class UpdateWaitThread extends Thread {
   final HomeUpdateListener updateListener;

   UpdateWaitThread(HomeUpdateListener updateListener) {
      this.updateListener = updateListener;
   }

   @Override
   public void run() {
      while(!this.updateListener.activity.updateHandled) {
         try {
            sleep(100L);
         } catch (InterruptedException e) {
            // An interrupt does not stop the wait. Only updateHandled becoming true ends the loop.
            e.printStackTrace();
         }
      }

      Message message = new Message();
      message.what = -1;
      this.updateListener.activity.handler.sendMessage(message);
   }
}
