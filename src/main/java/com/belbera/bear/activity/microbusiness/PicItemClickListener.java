/*
 * Tap handler on the detail image list that opens a GuideDialog holding all image URLs, starting
 * at the tapped position, and keeps it in the activity's progressDialog field.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.R;
import com.belbera.bear.view.GuideDialog;

/**
 * 点击图片放大图片的回调方法
 * 
 * 
 *
 */
class PicItemClickListener implements AdapterView.OnItemClickListener {
	final ComDetailActivity activity;

	/**
	 * 点击商品图片放大显示图片功能
	 * 
	 * @param activity
	 *            当前activity
	 */
	PicItemClickListener(ComDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any earlier dialog reference is dropped before a new one is built; this method does not
		// dismiss it.
		if (activity.progressDialog != null) {
			activity.progressDialog = null;
		}
		// 弹出框显示大图
		activity.progressDialog = GuideDialog
				.getInstance(activity, R.layout.dialog_look_bigpic,
						R.style.dialog_untran)
				.setImages(activity.imageUrls, position);

		// The dialog is shown only after setImages has given it the URL list and the start index.
		activity.progressDialog.show();
	}

}
