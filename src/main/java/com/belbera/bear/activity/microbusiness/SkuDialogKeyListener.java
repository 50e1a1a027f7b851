/*
 * Back-key handler for ComDetailActivity's SKU dialog. It clears the chosen color and size,
 * reselects a lone option and forgets shopCartDialog. It returns false for every key, so the
 * dialog still processes the key itself.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SkuDialogKeyListener implements DialogInterface.OnKeyListener
{
    final ComDetailActivity activity;

    SkuDialogKeyListener(ComDetailActivity comDetailActivity)
    {
        activity = comDetailActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // 4 is the back key
        if (keyCode == 4 && activity.shopCartDialog != null)
        {
            for (int j = 0; j < activity.sizeItems.size(); j++)
            {
                activity.sizeItems.get(j).setSelected(false);
            }

            for (int k = 0; k < activity.colorItems.size(); k++)
            {
                activity.colorItems.get(k).setSelected(false);
            }

            activity.selectedColor = "";
            activity.selectedSize = "";
            if (activity.sizeItems.size() == 1)
            {
                activity.sizeItems.get(0).setSelected(true);
                activity.selectedSize = activity.sizeItems.get(0).getSukName2();
            }
            if (activity.colorItems.size() == 1)
            {
                activity.colorItems.get(0).setSelected(true);
                activity.selectedColor = activity.colorItems.get(0).getSukName2();
            }
            // The dialog is not dismissed here; the false return leaves that to its own back
            // handling.
            activity.shopCartDialog = null;
            return false;
        }
        return false;
    }
}
