/*
 * Main-thread handler run when image scanning ends: it closes the activity's progress dialog and
 * refreshes the photo grid, whatever message arrives.
 */
package com.belbera.bear.imgselect;

import android.os.Handler;
import android.os.Message;

/**
 * 获取图片完毕后Handler
 */
class DismissHandler extends Handler {
	final MultSelectPhotoActivity activity;

	DismissHandler(MultSelectPhotoActivity activity) {
		this.activity = activity;
	}
	public void handleMessage(Message msg) {
		this.activity.progressDialog.dismiss();
		this.activity.refreshGrid();
	}
}
