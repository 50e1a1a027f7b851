/*
 * Share-dialog button for SHARE_MEDIA.SINA: logs the click, asks MyStoreWebActivity to share with
 * type code 3, then dismisses the dialog and clears the activity's reference.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class SinaShareClickListener implements View.OnClickListener {
	final MyStoreWebActivity activity;
	
	SinaShareClickListener(MyStoreWebActivity activity) {
		super();
		this.activity =activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.logOperation("MyStoreWebActivity", "shareclick", "我的店铺微博","我的店铺分享微博");
		this.activity.shareContent("", "", "", "", 3, SHARE_MEDIA.SINA);
		this.activity.shareDialog.dismiss();
		this.activity.shareDialog = null;
	}
}
