/*
 * Share-dialog button for SHARE_MEDIA.QQ: logs the click, asks MyStoreWebActivity to share with
 * type code 4, then dismisses the dialog and clears the activity's reference to it.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class QqShareClickListener implements View.OnClickListener {
	final MyStoreWebActivity activity;
	
	QqShareClickListener(MyStoreWebActivity activity) {
		super();
		this.activity =activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.logOperation("MyStoreWebActivity", "shareclick", "我的店铺qq","我的店铺分享qq好友");
		this.activity.shareContent("", "", "", "", 4, SHARE_MEDIA.QQ);
		this.activity.shareDialog.dismiss();
		this.activity.shareDialog = null;
	}
}
