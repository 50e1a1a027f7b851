/*
 * Retry button for a failed upgrade: logs the click, opens a download-progress dialog from
 * CustomDialog.getInstance with the stored version and level, and only then cancels its own
 * dialog.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.R;
import com.belbera.bear.activity.HomeActivity;

/**
 * 失败时，弹出框里的重新升级
 *
 */
class RetryUpgradeListener implements OnClickListener {

	private final String version;
	private final int level;
	final CustomDialog dialog;

	RetryUpgradeListener(CustomDialog dialog, String version, int level) {
		this.dialog = dialog;
		this.version = version;
		this.level = level;
	}

	@Override
	public void onClick(View v) {
		HomeActivity.instance.logOperation("HomeActivity", "click",
				"重新升级 ", "强制重新升级");
		// The version and level given at construction pass through unchanged to
		// showDownloadProgress.
		CustomDialog.getInstance(CustomDialog.activity, R.layout.dialog_process_layout,
				R.style.dialog_untran).showDownloadProgress(
				version, level).show();
		dialog.cancel();
	}

}
