/*
 * Close action for the guide dialog. It logs the click when the dialog's shared activity is a
 * ForEarnActivity, dismisses the dialog, then clears the bitmaps of five of its image views.
 */
package com.belbera.bear.view;

import android.view.View;

import com.belbera.bear.activity.microbusiness.ForEarnActivity;

class ForEarnClickListener implements View.OnClickListener {
	final GuideDialog dialog;

	ForEarnClickListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (GuideDialog.activity instanceof ForEarnActivity) {
			((ForEarnActivity) GuideDialog.activity).logOperation(
					"ForEarnActivity",
					"onclick",
					"若有不明白的地方去微商学院看看吧！教你如何赚大钱哦！ 去看看按钮 ",
					"去微商学院看看右上角关闭按钮");
		}
		dialog.dismiss();

		// An exception here is swallowed and skips the clears after it.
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
