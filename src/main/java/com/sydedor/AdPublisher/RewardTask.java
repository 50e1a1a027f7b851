package com.sydedor.AdPublisher;

//把到账信息交给AdsAppReceiver的监听者
public class RewardTask {
	private final AdsAppReceiver receiver;
	private final String currencyName;
	private final float receivedAmount;
	private final float totalAmount;
	private final String orderId;
	private final String appName;

	public RewardTask(AdsAppReceiver receiver, String currencyName, float receivedAmount, float totalAmount,
			String orderId, String appName) {
		this.receiver = receiver;
		this.currencyName = currencyName;
		this.receivedAmount = receivedAmount;
		this.totalAmount = totalAmount;
		this.orderId = orderId;
		this.appName = appName;
	}

	public void execute() {
		if (receiver.listener != null) {
			receiver.listener.onOfferComplete(currencyName, receivedAmount, totalAmount, orderId, appName);
		}
	}
}
