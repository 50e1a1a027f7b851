/*
 * Dialog button listener that holds an AppUtil2 owner and does nothing when a button is clicked.
 */
package com.belbera.bear.util;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener{
    final AppUtil2 owner;

    DialogClickListener(AppUtil2 appUtil) {
        super();
        owner = appUtil;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
