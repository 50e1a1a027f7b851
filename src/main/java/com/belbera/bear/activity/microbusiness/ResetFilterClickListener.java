/*
 * Reset button for the size and color picker. It clears every selection and both chosen names,
 * reselects the only option in any list that has exactly one, then dismisses the cart dialog and
 * sets it to null.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class ResetFilterClickListener implements View.OnClickListener {
	final ComDetailActivity activity;

	/**
	 * 尺码色彩选择重置按钮监听事件
	 * 
	 * @param activity
	 *            当前activity
	 */
	ResetFilterClickListener(ComDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// 遍历尺码item，设置未选中
			for (int i = 0; i < activity.sizeItems.size(); i++) {
				activity.sizeItems.get(i).setSelected(false);
			}

			// 遍历色彩item，设置未选中
			for (int i = 0; i < activity.colorItems.size(); i++) {
				activity.colorItems.get(i).setSelected(false);
			}

			// 设置选择的尺码以及色彩都为空字符串
			activity.selectedColor = "";
			activity.selectedSize = "";

			// 如果规格尺码长度为1,设置第一个规格尺码为选中
			if (activity.sizeItems.size() == 1) {
				activity.sizeItems.get(0).setSelected(true);
				activity.selectedSize = activity.sizeItems.get(0).getSukName2();
			}

			// 如果色彩规格长度为1,设置第一个色彩规格为选中
			if (activity.colorItems.size() == 1) {
				activity.colorItems.get(0).setSelected(true);
				activity.selectedColor = activity.colorItems.get(0).getSukName2();
			}

			// If shopCartDialog is already null, this throws; the catch keeps the reset selections
			// but closes nothing.
			activity.shopCartDialog.dismiss();
			activity.shopCartDialog = null;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
