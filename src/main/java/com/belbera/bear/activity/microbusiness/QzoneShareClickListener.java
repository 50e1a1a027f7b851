/*
 * Share-dialog button for SHARE_MEDIA.QZONE: logs the click, asks MyStoreWebActivity to share with
 * type code 2, then dismisses the dialog and clears the activity's reference.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class QzoneShareClickListener implements View.OnClickListener {
	final MyStoreWebActivity activity;
	
	QzoneShareClickListener(MyStoreWebActivity activity) {
		super();
		this.activity =activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.logOperation("MyStoreWebActivity", "shareclick", "我的店铺qq空间","我的店铺分享qq空间");
		this.activity.shareContent("", "", "", "", 2,
				SHARE_MEDIA.QZONE);
		this.activity.shareDialog.dismiss();
		this.activity.shareDialog = null;
	}
}
