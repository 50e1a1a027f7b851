package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final ForEarnActivity activity;

	ItemLongClickListener(ForEarnActivity forEarnActivity) {
		this.activity = forEarnActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		//长按保存大图
		this.activity.showSavePopup(view, this.activity.imageUrls
				.get(position), position + 1);
		// Returning true consumes the long press. showSavePopup receives a one-based index.
		return true;
	}
}
