/*
 * Close action for the share overlay. It logs the click when the dialog's shared activity is a
 * MicroBMainActivity, dismisses the dialog, then clears the bitmaps of five of its image views.
 */
package com.belbera.bear.view;

import android.view.View;

import com.belbera.bear.activity.microbusiness.MicroBMainActivity;

class ShareClickListener implements View.OnClickListener {
	final GuideDialog dialog;

	ShareClickListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (GuideDialog.activity instanceof MicroBMainActivity) {
			((MicroBMainActivity) GuideDialog.activity).logOperation(
					"MicroBMainActivity",
					"onclick",
					"商品圈 将爆品推荐的分享到微信朋友圈首笔下单成功奖励3元现金",
					"浮层去分享右上角关闭按钮");
		}
		dialog.dismiss();
		// Any exception while clearing is swallowed and skips the clears after it.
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
