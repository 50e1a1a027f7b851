/*
 * Resets the member center's purchase state when the back key reaches the buy dialog.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final MeCenterActivity activity;

    DialogKeyListener(MeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Every membership type is deselected and then the first is reselected, which matches
            // the default selection that VipTypeCallBack sets. Returning false leaves the key
            // event unconsumed.
            for (int ii = 0; ii < activity.memStates.size(); ii++) {
                activity.memStates.set(ii, 0);
            }
            activity.memStates.set(0, 1);
            activity.buyDialog.dismiss();
            activity.payState = 0;
            activity.buyDialog = null;
            activity.paused = false;

            return false;
        }
        return false;
    }
}
