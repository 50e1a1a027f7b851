/*
 * Logs the user out: dismisses the dialog, sets the stored islogin value to "failure" and blanks
 * the saved nickname and account, starts LoginActivity with canback false, then finishes each
 * activity in App.activities, or its parent when it has one, and finally CustomDialog.activity.
 * LoginActivity is started before the finishing loop.
 */
package com.belbera.bear.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.activity.LoginActivity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;

/**
 * 我的界面里的退出
 *
 */
class LogoutListener implements OnClickListener {

	final CustomDialog dialog;

	LogoutListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 退出
		dialog.dismiss();
		SettingsStore.saveSetting("islogin", "failure");
		SettingsStore.saveSetting("UserNick", "");
		SettingsStore.saveSetting("Account", "");
		ToastUtil.showToast("退出成功");
		Intent intent = new Intent(CustomDialog.activity, LoginActivity.class);
		intent.putExtra("canback", false);
		CustomDialog.activity.startActivity(intent);
		for (Activity activity : App.activities) {
			if (activity.getParent() == null) {
				activity.finish();
			} else {
				activity.getParent().finish();
			}
		}
		CustomDialog.activity.finish();

	}
}
