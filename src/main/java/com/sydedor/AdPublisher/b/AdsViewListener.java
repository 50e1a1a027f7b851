/*
 * Events AdWebView hands to the hosting screen: page load progress and errors, plus the bridge
 * calls for rewards, loading state, going back and closing.
 */
package com.sydedor.AdPublisher.b;

//AdWebView通知宿主界面的事件
public interface AdsViewListener {
	void close();

	void updateProgress(int newProgress);

	void onLoadError(int code, String description, String failingUrl);

	void clearLoadFailed();

	void claimReward(String orderId, String state);

	void showLoading(boolean isLoading, String message);

	void goBack();
}
