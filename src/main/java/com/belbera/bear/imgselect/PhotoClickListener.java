/*
 * Opens MultSelectPhotoActivity for a result, using the grid position as the request code so the
 * result comes back tagged with that slot.
 */
package com.belbera.bear.imgselect;

import android.content.Intent;
import android.view.View;

/**
 * 为添加照片按钮
 */
class PhotoClickListener implements View.OnClickListener {
	
	final UploadScreenActivity.UploadGridAdapter holder;
	private final int position;

	PhotoClickListener(UploadScreenActivity.UploadGridAdapter adapter, int pos) {
		this.holder = adapter;
		this.position = pos;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.holder.activity, MultSelectPhotoActivity.class);
		this.holder.activity.startActivityForResult(intent,this.position);
	}
}
