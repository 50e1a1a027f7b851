/*
 * Logs the tap on the ShiTuTaskActivity broadcast strip, then opens MyRecordActivity with the
 * "position" extra set to 3.
 */
package com.belbera.bear.activity;

import android.content.Intent;
import android.view.View;

class ShiTuTaskBroadcastRecordListener implements View.OnClickListener {
	final ShiTuTaskActivity activity;

	ShiTuTaskBroadcastRecordListener(ShiTuTaskActivity shiTuTaskActivity) {
		activity = shiTuTaskActivity;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity, MyRecordActivity.class);
		activity.logOperation("ShiTuTaskActivity","onclick","导播条","收徒导详播情");
		it.putExtra("position", 3);
		activity.startActivity(it);
	}
}
