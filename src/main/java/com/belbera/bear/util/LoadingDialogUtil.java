/*
 * Keeps one cancelable progress dialog in a static field. show dismisses any current dialog before
 * making a new one, and the other show and dismiss names delegate.
 */
package com.belbera.bear.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 全局的加载中对话框，同一时间只有一个
 */
public class LoadingDialogUtil {

	private static ProgressDialog dialog;

	public static void show(Activity activity, String message) {
		dismiss();
		dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setCancelable(true);
		dialog.show();
	}

	public static void showLoading(Activity activity, String message) {
		show(activity, message);
	}

	public static void showLoadingDialog(Activity activity, String message) {
		show(activity, message);
	}

	public static void dismiss() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// 所在界面已关闭
			}
			// Cleared even when dismiss throws, so a dialog belonging to a closed screen is not
			// kept.
			dialog = null;
		}
	}

	public static void dismissLoading() {
		dismiss();
	}
}
