/*
 * Cancel handler: deletes the local copy of each pending image, indexed over activity.items, then
 * finishes the activity.
 */
package com.belbera.bear.imgselect;

import android.view.View;

/**
 * 取消上传监听器
 */
class UploadClickListener implements View.OnClickListener{
	final UploadScreenActivity activity;

	UploadClickListener(UploadScreenActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v)
	{
		for (int i = 0; i < activity.items.size(); ++i)
		{
			activity.deleteLocalFile(activity.imagePaths.get(i));
		}

		activity.finish();
	}
}
