/*
 * Opens MyRecordActivity with the "position" extra set to 3, as ShiTuTaskBroadcastRecordListener
 * does, but without logging the click.
 */
package com.belbera.bear.activity;

import android.content.Intent;
import android.view.View;

class ShiTuTaskRecordOpenListener implements View.OnClickListener {
	final ShiTuTaskActivity activity;

	ShiTuTaskRecordOpenListener(ShiTuTaskActivity shiTuTaskActivity) {
		activity = shiTuTaskActivity;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity, MyRecordActivity.class);
		it.putExtra("position", 3);
		activity.startActivity(it);
	}
}
