/*
 * Share-result listener for MyStoreWebActivity; onStart and onComplete are both empty, so share
 * progress and results, including the status code, are ignored here.
 */
package com.belbera.bear.activity.microbusiness;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class StoreShareListener implements SocializeListeners.SnsPostListener {
	final MyStoreWebActivity activity;

	StoreShareListener(MyStoreWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA paramSHARE_MEDIA, int paramInt,
			SocializeEntity paramSocializeEntity) {
	}
}
