/*
 * Opens a full-screen image viewer over the activity when an item in the picture list is tapped,
 * starting at the tapped position. The dialog is stored in the activity's shared loadingDialog
 * field.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.R;
import com.belbera.bear.view.GuideDialog;

/**
 * 图片列表的点击事件，打开大图浏览
 */
class BigPicItemClickListener implements AdapterView.OnItemClickListener {

	final ForEarnActivity activity;

	BigPicItemClickListener(ForEarnActivity forEarnActivity) {
		this.activity = forEarnActivity;
	}

	/*
	 * 点击图片，生成一个放大查看的对话框
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clearing the field only drops the reference. It does not dismiss a dialog that is still
		// showing.
		if (activity.loadingDialog != null) {
			activity.loadingDialog = null;
		}

		activity.loadingDialog = GuideDialog
				.getInstance(activity, R.layout.dialog_look_bigpic,
						R.style.dialog_untran).setImages(activity.imageUrls,
						position);
		activity.loadingDialog.show();
	}
}
