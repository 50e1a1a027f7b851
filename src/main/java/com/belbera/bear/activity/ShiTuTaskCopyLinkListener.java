/*
 * Copies the invite link to the clipboard and then closes the activity's popup window. The link is
 * built from App.inviteServer, App.inviteFriendsPage and App.userId.
 */
package com.belbera.bear.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;

class ShiTuTaskCopyLinkListener implements View.OnClickListener {
	final ShiTuTaskActivity activity;
	private final int shareType;

	ShiTuTaskCopyLinkListener(ShiTuTaskActivity shiTuTaskActivity, int mShareType) {
		activity = shiTuTaskActivity;
		shareType = mShareType;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// android.content.ClipboardManager exists only from API 11, hence this check and the
		// NewApi suppression. On older devices nothing is copied and no toast appears.
		if (Build.VERSION.SDK_INT > 10) {
			ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); 
			// Only shareType 0 writes the link; other types still get the copied toast.
			if (shareType == 0)
			{
				clip.setText(App.inviteServer + App.inviteFriendsPage
						+ "?UserID=" + App.userId);
			}
			ToastUtil.showToast("已经复制到剪切板");
		}
		activity.popupWindow.dismiss();
	}
}
