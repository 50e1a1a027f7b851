// Stand-in for Baidu Frontia social share (com.baidu.frontia.api): no share service here; records each
// share and answers the listener's success, as the SDK does once a share went through.
package com.baidu.frontia.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrontiaSocialShare {
	/** Shares asked for, as "mediaType|title|content|linkUrl". */
	public static final List<String> shares = new ArrayList<String>();
	public final Map<String, String> clientIds = new HashMap<String, String>();
	public final Map<String, String> clientNames = new HashMap<String, String>();
	private Activity context;

	public void setContext(Activity context) {
		this.context = context;
	}

	public void setClientId(String mediaType, String clientId) {
		clientIds.put(mediaType, clientId);
	}

	public void setClientName(String mediaType, String clientName) {
		clientNames.put(mediaType, clientName);
	}

	public void share(FrontiaSocialShareContent content, String mediaType, final FrontiaSocialShareListener listener, boolean isSilent) {
		shares.add(mediaType + "|" + content.getTitle() + "|" + content.getContent() + "|" + content.getLinkUrl());
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onSuccess();
				}
			});
		}
	}
}
