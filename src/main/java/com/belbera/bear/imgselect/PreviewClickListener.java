/*
 * Shows a preview dialog for an upload-grid item whose fromResult flag is set; other items are
 * left to NoSelectPreviewListener.
 */
package com.belbera.bear.imgselect;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.view.GuideDialog;

/**
 * 预览已添加的照片
 */
class PreviewClickListener implements View.OnClickListener {
	final UploadScreenActivity.UploadGridAdapter holder;
	private final int position;

	PreviewClickListener(UploadScreenActivity.UploadGridAdapter adapter, int pos) {
		this.holder = adapter;
		this.position = pos;
	}
	@Override
	public void onClick(View v) {
		// Looked up at click time by the stored position; the dialog's loadImage gets true here
		// and false in NoSelectPreviewListener.
		if(holder.activity.items.get(this.position).fromResult)
			GuideDialog.getInstance(holder.activity,R.layout.dialog_look_bigpic_one, R.style.dialog_untran)
				.loadImage(holder.activity.items.get(this.position).getPath(), true).show();
	}
}
