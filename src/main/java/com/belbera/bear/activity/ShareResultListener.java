package com.belbera.bear.activity;

import com.baidu.frontia.api.FrontiaSocialShareListener;

/**
 * Receives Frontia share results for the ShiTu and report share dialogs. Like the SnsPostListener
 * these screens used before, it ignores every result.
 */
class ShareResultListener implements FrontiaSocialShareListener {

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure(int errCode, String errMsg) {
	}

	@Override
	public void onCancel() {
	}
}
