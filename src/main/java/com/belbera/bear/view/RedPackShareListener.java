package com.belbera.bear.view;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.activity.ShiTuTaskActivity;

/**
 * 红包弹框底部“马上分享收徒弟”：打开收徒页面并直接弹出分享框
 */
class RedPackShareListener implements View.OnClickListener {

	final CustomDialog dialog;

	RedPackShareListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(CustomDialog.activity, ShiTuTaskActivity.class);
		// "flag" true makes ShiTuTaskActivity open its share dialog once built.
		intent.putExtra("flag", true);
		CustomDialog.activity.startActivity(intent);
		dialog.dismiss();
	}
}
