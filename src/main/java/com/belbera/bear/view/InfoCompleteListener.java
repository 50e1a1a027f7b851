/*
 * Logs the click through HomeActivity's operation log, dismisses the dialog, then starts
 * MyInformationActivity.
 */
package com.belbera.bear.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.activity.MyInformationActivity;

/**
 * 前往完善资料
 *
 */
class InfoCompleteListener implements OnClickListener {

	final CustomDialog dialog;

	InfoCompleteListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 资料不完整
		HomeActivity.instance.logOperation("HomeActivity",
				"click", "完善资料", "完善资料");
		dialog.dismiss();
		// CustomDialog.activity must already be set, since it serves both as the Intent's context
		// and as the activity that starts it.
		Intent intent = new Intent(CustomDialog.activity, MyInformationActivity.class);
		CustomDialog.activity.startActivity(intent);
	}

}
