/*
 * Listens for one broadcast action carrying offer-completion extras and starts a RewardTask when
 * the extras' app id matches the id given at construction (case-insensitive). Amounts that are
 * missing or not numeric become 0, and any other failure while reading the extras is swallowed, so
 * a bad broadcast produces no reward and no error.
 */
package com.sydedor.AdPublisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AdsAppReceiver extends BroadcastReceiver {
	/**
	 * Handed to nothing in this class directly; RewardTask receives the whole receiver, so it can
	 * reach this listener.
	 */
	OfferCompleteListener listener;
	private String appId;
	private RewardTask rewardTask;

	public AdsAppReceiver(String appid, OfferCompleteListener listener) {
		this.listener = listener;
		this.appId = appid;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any action other than this one is ignored.
		if (intent.getAction().equals("com.sydedor.AdPublish.ActivityAdsApp")) {
			try {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String currencyName = bundle.getString("currency_name");
					float receivedAmount = 0;
					try {
						receivedAmount = Float.valueOf(bundle
								.getString("receive_amount"));
					} catch (Exception exc) {
					}
					float totalAmount = 0;
					try {
						totalAmount = Float.valueOf(bundle
								.getString("total_amount"));
					} catch (Exception exc) {
					}
					String orderId = bundle.getString("server_orderid");
					String appId = bundle.getString("app_id");
					String appName = bundle.getString("app_name");
					// A missing app_id extra throws here, the outer catch absorbs it, and no task
					// is started.
					if (appId.equalsIgnoreCase(this.appId)) {
						rewardTask = new RewardTask(this, currencyName,
								receivedAmount, totalAmount, orderId, appName);
						rewardTask.execute();
					}
				}
			} catch (Exception exc) {
			}
		}
	}
}
