package com.sydedor.AdPublisher;

//任务完成、积分到账的回调（AdsAppReceiver收到广播后经RewardTask调用）
public interface OfferCompleteListener {
	void onOfferComplete(String currencyName, float receivedAmount, float totalAmount, String orderId, String appName);
}
