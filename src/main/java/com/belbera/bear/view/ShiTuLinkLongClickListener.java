/*
 * Long-press handler for a link in a CustomDialog. It logs the copy action through the
 * ShiTuTaskActivity, tints the dialog's sweepUrl view and asks the activity to show its copy popup
 * for the link. Returning false leaves the long press unconsumed.
 */
package com.belbera.bear.view;

import android.graphics.Color;
import android.view.View;

import com.belbera.bear.activity.ShiTuTaskActivity;

class ShiTuLinkLongClickListener implements View.OnLongClickListener {
    final CustomDialog dialog;
    private final ShiTuTaskActivity activity;
    private final String link;

    ShiTuLinkLongClickListener(final CustomDialog dialog, final ShiTuTaskActivity activity,
                               final String link) {
        this.dialog = dialog;
        this.activity = activity;
        this.link = link;
    }

    @Override
    public boolean onLongClick(final View v) {
        activity.logOperation("ShiTuTaskActivity",
                "click", "链接地址", "复制链接");
        dialog.sweepUrl.setBackgroundColor(Color.parseColor("#ffffd4ae"));
        activity.showCopyPopup(v, link, 0);
        return false;
    }
}
