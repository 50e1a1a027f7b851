/*
 * Sends the completion report for one offer off the main thread and feeds the reply back into
 * AdsService. onPreExecute marks the offer id as in flight in pendingTaskIds. doInBackground
 * builds the query from stored preferences and posts it. onPostExecute clears the mark and passes
 * a non-null reply to handleFeedbackResponse.
 */
package com.sydedor.AdPublisher.service;

import android.os.AsyncTask;

import com.sydedor.AdPublisher.AdsState;
import com.sydedor.AdPublisher.data.AdOffer;
import com.sydedor.AdPublisher.util.DeviceUtils;
import com.sydedor.AdPublisher.util.PrefsStore;

//发送回报并获取积分
class FeedbackTask extends AsyncTask
{
	private AdOffer task;
	final AdsService service;
	public FeedbackTask(AdsService service,AdOffer task)
	{
		super();
		this.service = service;
		this.task = task;
	}
	
	 protected String requestFeedback(Void... params) {
		String appId = PrefsStore.getInstance(service).getString("dtn_sdk_key_app_id", "");
		String userId = PrefsStore.getInstance(service).getString("dtn_sdk_key_client_user_id", "");
		String deviceId = PrefsStore.getInstance(service).getString("dtn_sdk_key_device_id", "");
		String secretKey = PrefsStore.getInstance(service).getString("dtn_sdk_key_secret_key", "");
		String extKey = PrefsStore.getInstance(service).getString("dtn_sdk_key_ext_key", "");
		
		// This text is sent as the index whenever decodeExtKey throws.
		String appindex = "error occour";
		try {
			appindex = DeviceUtils.decodeExtKey(extKey);
		} catch (Exception e) {
		}
		//请求
		String query = task.buildRequest(appId, userId, deviceId, secretKey, appindex);
		AdsState state = new AdsState();
		
		// The second configured URL is tried first, and the first is used only when that post
		// returns null. Each URL has a built-in default if no preference is stored.
		String response = state.post(PrefsStore.getInstance(service).getString("dtn_sdk_key_feedback_url_b", "http://ws3b.feedback.example/TaskFeedback?"), query);
		if(response == null) {
			response = state.post(PrefsStore.getInstance(service).getString("dtn_sdk_key_feedback_url_a", "http://ws3a.feedback.example/TaskFeedback?"), query);
		}
		return response;
	}
	
	 protected void onFeedbackResult(String response) {
		super.onPostExecute(response);
		// The id is removed before the reply is handled, even when the reply is null, so a later
		// feedback intent can retry.
		service.pendingTaskIds.remove(task.getId());
		if(response != null) {
			service.handleFeedbackResponse(task,response);
		}
	}
	@Override
	protected Object doInBackground(Object... params) {
		// The raw AsyncTask signature is bridged to the typed helpers here and in onPostExecute.
		return requestFeedback((Void[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
		onFeedbackResult((String)result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		service.pendingTaskIds.add(task.getId());
	}
}
