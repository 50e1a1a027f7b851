/*
 * Opens the device's SMS composer prefilled with an invite text, then closes the share dialog. The
 * text is the stored title and content, or default texts when either is empty, followed by the
 * invite link.
 */
package com.belbera.bear.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

class ShiTuTaskSmsShareListener implements View.OnClickListener {
	final ShiTuTaskActivity activity;
	private final String title;
	private final String content;
	private final Activity hostActivity;

	ShiTuTaskSmsShareListener(ShiTuTaskActivity shiTuTaskActivity, String mTitle, String mContent,
			Activity mActivity) {
		activity = shiTuTaskActivity;
		title = mTitle;
		content = mContent;
		hostActivity = mActivity;
	}

	@Override
	public void onClick(View v) {
		ShiTuTaskActivity.instance.logOperation("ShiTuTaskActivity", "shareclick", "短信", "收徒短信");
		String mTitle = title;
		String mContent = content;
		// App.mainUrl is refilled from the stored WebServer setting only when it is still empty;
		// the message itself uses only the invite fields.
		if (App.mainUrl.equals(""))
			App.mainUrl = SettingsStore.getSettingOrEmpty("WebServer");
		// The invite link is built as App.inviteServer + App.inviteFriendsPage + "?UserID=" +
		// App.userId.
		String shareRealLink = App.inviteServer + App.inviteFriendsPage
				+ "?UserID=" + App.userId;
		// Example: title "" and content "" with redReward "5" give
		// "【加入招财熊,2000万现金红包等你来领!】招财熊上线送大礼，来就送5元现金红包。下载地址：" plus the link. title and content must
		// be non-null, since equals is called on them.
		String smsInfo = "【"
				+ (mTitle.equals("") ? "加入招财熊,2000万现金红包等你来领!"
						: mTitle)
				+ "】"
				+ (mContent
						.equals("") ? "招财熊上线送大礼，来就送"
						+ SettingsStore.getSettingOrEmpty("redReward") + "元现金红包。"
						: mContent) + "下载地址：" + shareRealLink;
		Uri smsToUri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_SENDTO, smsToUri);
		it.putExtra("sms_body", smsInfo);
		// The composer is started from hostActivity, the Activity given at construction, while the
		// dialog belongs to the stored ShiTuTaskActivity.
		hostActivity.startActivity(it);
		activity.shareDialog.dismiss();
		activity.shareDialog = null;
	}
}
