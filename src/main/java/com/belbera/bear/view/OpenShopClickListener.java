/*
 * Click handler that opens MicroBMainActivity, with the "page" extra set to 0, only when the
 * dialog's shared activity is a HomeActivity. The dialog is dismissed in every case.
 */
package com.belbera.bear.view;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.activity.microbusiness.MicroBMainActivity;

class OpenShopClickListener implements View.OnClickListener {
	final GuideDialog dialog;

	OpenShopClickListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (GuideDialog.activity instanceof HomeActivity) {
			Intent intent = new Intent((HomeActivity) GuideDialog.activity,
					MicroBMainActivity.class);
			intent.putExtra("page", 0);
			GuideDialog.activity.startActivity(intent);
		}
		dialog.dismiss();
	}
}
