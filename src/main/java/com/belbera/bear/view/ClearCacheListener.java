/*
 * Click handler that clears the app cache through AppTaskUtil and only then cancels its dialog, so
 * the cache work happens first.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.util.AppTaskUtil;

/**
 * 清除缓存
 *
 */
class ClearCacheListener implements OnClickListener {

	final CustomDialog dialog;

	ClearCacheListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppTaskUtil.clearCache();
		dialog.cancel();

	}

}
