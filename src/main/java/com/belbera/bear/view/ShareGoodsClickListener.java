/*
 * Share button of the guide dialog. It logs the click when the shared activity is a
 * MicroBMainActivity, opens ForEarnActivity carrying the goods id, dismisses the dialog and clears
 * five of its image bitmaps.
 */
package com.belbera.bear.view;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.activity.microbusiness.ForEarnActivity;
import com.belbera.bear.activity.microbusiness.MicroBMainActivity;

class ShareGoodsClickListener implements View.OnClickListener {
	final GuideDialog dialog;

	private final String goodsId;

	ShareGoodsClickListener(GuideDialog dialog, String goodsId) {
		this.dialog = dialog;
		this.goodsId = goodsId;
	}

	@Override
	public void onClick(View v) {

		if (GuideDialog.activity instanceof MicroBMainActivity) {
			((MicroBMainActivity) GuideDialog.activity).logOperation(
					"MicroBMainActivity",
					"onclick",
					"商品圈 将爆品推荐的分享到微信朋友圈首笔下单成功奖励3元现金",
					"浮层去分享按钮");
		}

		// Unlike the log step, this runs for any activity type and uses GuideDialog.activity as
		// the launching context, so that field must be set.
		Intent intent = new Intent(GuideDialog.activity,
				ForEarnActivity.class);
		intent.putExtra("GoodsID", goodsId);
		GuideDialog.activity.startActivity(intent);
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
