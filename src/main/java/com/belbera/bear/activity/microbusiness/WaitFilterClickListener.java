/*
 * Toggles the color choice on the detail screen: clicking the selected color clears it, and
 * clicking another selects it alone and records its name and SKU id, then the color buttons are
 * rebuilt.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.TextView;

class WaitFilterClickListener implements View.OnClickListener {
	final ComDetailActivity activity;

	/**
	 * 被点击的规格标签
	 */
	private final TextView view;

	/**
	 * 色彩可选规格选择监听事件
	 * 
	 * @param activity
	 *            当前activity
	 * @param view
	 *            当前label
	 */
	WaitFilterClickListener(ComDetailActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	};

	@Override
	public void onClick(View v) {
		String clickText = view.getText().toString();

		// First pass: if the clicked label matches a color that is already selected, deselect it
		// and clear selectedColor; colorSkuId keeps its old value.
		boolean isCancelItem = false;
		for (int i = 0; i < activity.colorItems.size(); i++) {
			if (clickText.equals(activity.colorItems.get(i).getSukName2())
					&& activity.colorItems.get(i).isSelected()) {
				activity.colorItems.get(i).setSelected(false);
				activity.selectedColor = "";
				isCancelItem = true;
			}
		}

		if (!isCancelItem) {
			// Second pass clears every item and selects the ones with the clicked name; if two
			// colors share that name both stay selected and the later one's SKU id wins.
			for (int i = 0; i < activity.colorItems.size(); i++) {
				activity.colorItems.get(i).setSelected(false);
				if (clickText.equals(activity.colorItems.get(i).getSukName2())) {
					activity.colorItems.get(i).setSelected(true);
					activity.selectedColor = activity.colorItems.get(i)
							.getSukName2();
					activity.colorSkuId = activity.colorItems.get(i)
							.getSkuId2();
				}
			}
		}

		// Called after both passes, so the activity sees the final color selection flags.
		activity.addColorButtons(0, 1);
	}
}
