/*
 * Sends a red-packet claim through ApiClient.redReward using App.channelId instead of user input,
 * passing this listener to a RedPacketCallback so the reply can reach the dialog.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;

/**
 * 领取红包点击事件
 *
 */
class RedPacketClickListener implements OnClickListener {

	final CustomDialog dialog;

	RedPacketClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ApiClient.getInstance().redReward(
				App.channelId,
				new RedPacketCallback(RedPacketClickListener.this));// 领取红包请求
	}

}
