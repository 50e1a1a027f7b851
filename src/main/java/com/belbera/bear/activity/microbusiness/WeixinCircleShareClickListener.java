/*
 * Share-dialog button for SHARE_MEDIA.WEIXIN_CIRCLE: logs the click, asks MyStoreWebActivity to
 * share with type code 0, then dismisses the dialog and clears the activity's reference.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class WeixinCircleShareClickListener implements View.OnClickListener {
	final MyStoreWebActivity activity;
	
	WeixinCircleShareClickListener(MyStoreWebActivity activity) {
		super();
		this.activity =activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.logOperation("MyStoreWebActivity", "shareclick", "我的店铺朋友圈","我的店铺分享朋友圈");
		this.activity.shareContent("", "", "", "", 0,
				SHARE_MEDIA.WEIXIN_CIRCLE);
		this.activity.shareDialog.dismiss();
		this.activity.shareDialog = null;
	}
}
