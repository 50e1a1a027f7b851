/*
 * Receives the start and completion callbacks of a Umeng share. Both bodies are empty, so the
 * platform, status code and entity are dropped, and a share result triggers nothing here.
 */
package com.belbera.bear.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShiTuTaskShareResultListener implements SocializeListeners.SnsPostListener {
	final ShiTuTaskActivity activity;

	ShiTuTaskShareResultListener(ShiTuTaskActivity shiTuTaskActivity) {
		activity = shiTuTaskActivity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity) {
	}
}
