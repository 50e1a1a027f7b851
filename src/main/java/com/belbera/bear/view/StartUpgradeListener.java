/*
 * Upgrade button that logs the click, parses versionText as the integer level, opens a
 * download-progress dialog with versionName and that level, then cancels this dialog.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.R;
import com.belbera.bear.activity.HomeActivity;

/**
 * 升级点击
 *
 */
class StartUpgradeListener implements OnClickListener {

	private final String versionName;
	private final String versionText;
	final CustomDialog dialog;

	/**
	 * The version argument goes into versionText and versionName holds the name, so arguments are
	 * ordered dialog, number, name.
	 */
	StartUpgradeListener(CustomDialog dialog, String version, String versionName) {
		this.dialog = dialog;
		this.versionText = version;
		this.versionName = versionName;
	}

	@Override
	public void onClick(View v) {
		HomeActivity.instance.logOperation("HomeActivity",
				"click", "开始升级 ", "强制开始升级");
		// A non-numeric versionText throws NumberFormatException before any dialog is opened or
		// cancelled.
		final int level = Integer.parseInt(versionText);
				CustomDialog.getInstance(CustomDialog.activity,
						R.layout.dialog_process_layout,
						R.style.dialog_untran).showDownloadProgress(
						versionName, level).show();
		dialog.cancel();
	}

}
