/*
 * Share-dialog button for SHARE_MEDIA.WEIXIN: logs the click, asks MyStoreWebActivity to share
 * with type code 1, then dismisses the dialog and clears the activity's reference.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class WeixinShareClickListener implements View.OnClickListener {
	final MyStoreWebActivity activity;
	
	WeixinShareClickListener(MyStoreWebActivity activity) {
		super();
		this.activity =activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.logOperation("MyStoreWebActivity", "shareclick", "我的店铺微信好友", "我的店铺分享微信好友");
		this.activity.shareContent("", "", "", "", 1, SHARE_MEDIA.WEIXIN);
		this.activity.shareDialog.dismiss();
		this.activity.shareDialog = null;
	}
}
