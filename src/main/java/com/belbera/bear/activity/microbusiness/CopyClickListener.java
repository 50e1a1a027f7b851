/*
 * Copies a fixed string to the system clipboard when clicked, then shows a confirmation toast and
 * dismisses the activity's copy popup.
 */
package com.belbera.bear.activity.microbusiness;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.view.View;

import com.belbera.bear.util.ToastUtil;

class CopyClickListener implements View.OnClickListener {

	// 要复制的内容
	private final String text;

	final ForEarnActivity activity;

	CopyClickListener(ForEarnActivity paramForEarnActivity,
			String paramString) {
		this.activity = paramForEarnActivity;
		this.text = paramString;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		
		// 判断该android版本是新版本还是旧版本，分别对其进行相应的复制
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
			// Above API level 11 the content clipboard is given a plain-text ClipData. At level 11
			// or below, the older text clipboard's setText is used.
			android.content.ClipboardManager clipboardNew = (android.content.ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipNew = ClipData.newPlainText("label", text);
			clipboardNew.setPrimaryClip(clipNew);
		} else {
			android.text.ClipboardManager clipboardOld = (android.text.ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardOld.setText(text);
		}
		ToastUtil.showToast("内容已复制");
		// copyPopup must be set when this runs, because it is dismissed after every copy without a
		// null check.
		activity.copyPopup.dismiss();
	}
}
