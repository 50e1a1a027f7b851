/*
 * Copies one fixed string to the system clipboard when its view is clicked, then confirms with a
 * toast and closes the activity's clipboard popup.
 */
package com.belbera.bear.activity.microbusiness;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.view.View;

import com.belbera.bear.util.ToastUtil;

/**
 * 复制文本监听事件
 * 
 *
 */
class CopyClickListener2 implements View.OnClickListener {
	final ComDetailActivity activity;

	/**
	 * 要复制的文本
	 */
	private final String text;

	/**
	 * 复制文本事件监听
	 * 
	 * @param activity
	 *            当前Activity
	 * @param text
	 *            要复制的文本
	 */
	CopyClickListener2(ComDetailActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	};

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// API levels above 11 use the ClipData clipboard; level 11 and below use the older
		// android.text clipboard, which takes the string directly.
		if (Build.VERSION.SDK_INT > 11) {
			ClipboardManager clip = (ClipboardManager) activity
					.getSystemService(Activity.CLIPBOARD_SERVICE); // 获取剪贴板管理器
			ClipData clipData = ClipData.newPlainText("label", text);
			clip.setPrimaryClip(clipData);
		} else {
			android.text.ClipboardManager clip = (android.text.ClipboardManager) activity
					.getSystemService(Activity.CLIPBOARD_SERVICE); // 获取剪贴板管理器
			clip.setText(text);
		}
		ToastUtil.showToast("内容已复制");
		// This expects clipboardPopup to be set on the activity, since it is dismissed after every
		// copy.
		activity.clipboardPopup.dismiss();
	}

}
