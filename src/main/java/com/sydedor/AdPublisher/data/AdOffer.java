/*
 * Wraps one task's JSON object. The getters read it with opt* calls, so a missing key gives "" or
 * 0 rather than an exception. addUsedSeconds changes the same object that AdOfferStore writes
 * back, which is how experience time persists. buildRequest turns the offer plus the caller's ids
 * into an MD5-signed, URL-encoded report query.
 */
package com.sydedor.AdPublisher.data;

import com.sydedor.AdPublisher.XmlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

//应用墙任务，字段保存在JSON里（见AdOfferStore）
public class AdOffer {
	/**
	 * Package-private so AdOfferStore can serialise it; the object passed in is kept as is and
	 * changed in place.
	 */
	final JSONObject json;

	public AdOffer(JSONObject json) {
		this.json = json;
	}

	public String getId() {
		return json.optString("id");
	}

	public String getOfferId() {
		return json.optString("offer_id");
	}

	public String getPackageName() {
		return json.optString("package_name");
	}

	public String getMessage() {
		return json.optString("message");
	}

	public String getDetail() {
		return json.optString("detail");
	}

	public String getDownloadUrl() {
		return json.optString("download_url");
	}

	public String getMd5() {
		return json.optString("md5");
	}

	public int getDelaySeconds() {
		return json.optInt("delay_seconds");
	}

	//体验时间已够
	public boolean isDone() {
		// Both keys default to 0, so an offer without "seconds" counts as done at once (0 >= 0).
		return json.optInt("used_seconds") >= json.optInt("seconds");
	}

	void addUsedSeconds(int seconds) {
		try {
			json.put("used_seconds", json.optInt("used_seconds") + seconds);
		} catch (Exception e) {
		}
	}

	//任务回报的请求参数
	public String buildRequest(String appId, String userId, String deviceId, String secretKey, String appIndex) {
		String timestamp = String.valueOf(System.currentTimeMillis());
		// The signature covers appId, secretKey, timestamp, deviceId, userId and task id in
		// exactly this order; reordering changes the digest. The same timestamp value goes into
		// the query so both agree.
		String verifier = XmlUtils.sign(appId + secretKey + timestamp + deviceId + userId + getId());
		return "app_id=" + encode(appId) + "&user_id=" + encode(userId) + "&device_id=" + encode(deviceId)
				+ "&task_id=" + encode(getId()) + "&offer_id=" + encode(getOfferId())
				+ "&package_name=" + encode(getPackageName()) + "&appindex=" + encode(appIndex)
				+ "&timestamp=" + timestamp + "&verifier=" + verifier;
	}

	private static String encode(String value) {
		try {
			// A null value becomes an empty parameter instead of failing.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
