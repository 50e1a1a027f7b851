// Stand-in for the umeng social share SDK (com.umeng.socialize): no share service here; postShare records
// the share and answers the listener (on the main looper) with onStart, then onComplete(platform, 200, entity),
// as the SDK does when a share went through.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
	/** Shares posted, as "platform|title|content|targetUrl". */
	public static final List<String> shares = new ArrayList<String>();
	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity;
	private BaseShareContent media;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent media) {
		this.media = media;
	}

	public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		shares.add(platform + "|" + (media == null ? null : media.getTitle() + "|" + media.getShareContent() + "|" + media.getTargetUrl()));
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onStart();
					listener.onComplete(platform, 200, entity);
				}
			});
		}
	}
}
