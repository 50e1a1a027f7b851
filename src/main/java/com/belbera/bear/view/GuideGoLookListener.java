/*
 * Handles the go-look button of a GuideDialog. When the shared host is a ForEarnActivity, it logs
 * the tap, switches the MicroBMainActivity pager to index 2 and finishes the host. In every case
 * it then dismisses the dialog and clears the five guide button bitmaps, ignoring errors from
 * views that were never bound.
 */
package com.belbera.bear.view;

import android.view.View;

import com.belbera.bear.activity.microbusiness.ForEarnActivity;
import com.belbera.bear.activity.microbusiness.MicroBMainActivity;

class GuideGoLookListener implements View.OnClickListener {
    final GuideDialog dialog;

    GuideGoLookListener(final GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // 埋点
        if (GuideDialog.activity instanceof ForEarnActivity) {
            ((ForEarnActivity)GuideDialog.activity).logOperation("ForEarnActivity", "onclick",
                    "若有不明白的地方去微商学院看看吧！教你如何赚大钱哦！ 去看看按钮 ", "去微商学院看看");

            // 进入微商页面二级中“微商学院”
            MicroBMainActivity.getInstance().viewPager.setCurrentItem(2);
            GuideDialog.activity.finish();
        }
        dialog.dismiss();
        try {
            dialog.closeImage.setImageBitmap(null);
            dialog.goThereImage.setImageBitmap(null);
            dialog.closeImage1.setImageBitmap(null);
            dialog.golookImage.setImageBitmap(null);
            dialog.oldUserKnowImage.setImageBitmap(null);
        } catch (Exception e) {
        }
    }
}
