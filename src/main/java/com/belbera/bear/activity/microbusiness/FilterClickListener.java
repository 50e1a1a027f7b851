/*
 * Toggles the size choice on the detail screen: clicking the selected size clears it, and clicking
 * another selects it alone and records its name and SKU id, then the size buttons are rebuilt.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.TextView;

class FilterClickListener implements View.OnClickListener {
	final ComDetailActivity activity;

	/**
	 * 被点击的尺码标签
	 */
	private final TextView view;

	/**
	 * 尺码选择点击事件监听
	 * 
	 * @param activity
	 *            当前activity
	 * @param view
	 *            当前lable
	 */
	FilterClickListener(ComDetailActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	};

	@Override
	public void onClick(View v) {
		String clickText = view.getText().toString();

		// First pass: if the clicked label matches a size that is already selected, deselect it
		// and clear selectedSize; sizeSkuId keeps its old value.
		boolean isCancelItem = false;
		for (int i = 0; i < activity.sizeItems.size(); i++) {
			if (clickText.equals(activity.sizeItems.get(i).getSukName2())
					&& activity.sizeItems.get(i).isSelected()) {
				activity.sizeItems.get(i).setSelected(false);
				activity.selectedSize = "";
				isCancelItem = true;
			}
		}

		if (!isCancelItem) {
			// Second pass clears every item and selects the ones with the clicked name; if two
			// items share that name both stay selected and the later one's SKU id wins.
			for (int i = 0; i < activity.sizeItems.size(); i++) {
				activity.sizeItems.get(i).setSelected(false);
				if (clickText.equals(activity.sizeItems.get(i).getSukName2())) {
					activity.sizeItems.get(i).setSelected(true);
					activity.selectedSize = activity.sizeItems.get(i)
							.getSukName2();
					activity.sizeSkuId = activity.sizeItems.get(i).getSkuId2();
				}
			}
		}

		// Called after both passes, so the activity sees the final selection flags.
		activity.addSizeButtons(0, 1);
	}
}
