/*
 * Shows a preview dialog for an upload-grid item whose fromResult flag is false. Items with the
 * flag set are ignored here and handled by PreviewClickListener.
 */
package com.belbera.bear.imgselect;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.view.GuideDialog;

/**
 * 不可再选择的照片预览
 */
class NoSelectPreviewListener implements View.OnClickListener {
	final UploadScreenActivity.UploadGridAdapter holder;
	private final int position;

	NoSelectPreviewListener(UploadScreenActivity.UploadGridAdapter adapter, int pos) {
		this.holder = adapter;
		this.position = pos;
	}
	@Override
	public void onClick(View v) {
		// The item is looked up at click time, so the stored position must still be valid in
		// activity.items.
		if(!holder.activity.items.get(this.position).fromResult)
			GuideDialog.getInstance(holder.activity,R.layout.dialog_look_bigpic_one, R.style.dialog_untran)
				.loadImage(holder.activity.items.get(this.position).getPath(), false).show();
	}
}
