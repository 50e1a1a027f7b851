/*
 * Copies a given text to the clipboard when the popup's view is clicked, then dismisses the item
 * screen's copy popup.
 */
package com.belbera.bear.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.belbera.bear.util.ToastUtil;

@SuppressLint("NewApi")
class WeiXinItemCopyClickListener implements View.OnClickListener {

	private final WeiXinItemActivity activity;

	private final String text;

	WeiXinItemCopyClickListener(WeiXinItemActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		// On API level 10 and below nothing is copied and no toast appears, but the popup is still
		// dismissed below.
		if (Build.VERSION.SDK_INT > 10) {
			// This is the android.content ClipboardManager, and setText is its plain-text setter.
			ClipboardManager clipboard = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
			ToastUtil.showToast("已经复制到剪切板");

		}
		activity.popup.dismiss();
	}

}
