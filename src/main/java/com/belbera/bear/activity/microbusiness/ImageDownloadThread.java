/*
 * Downloads each URL in the activity's imageUrls on a background thread and saves each stream
 * under the last path segment of its URL. It then posts message 1 so the handler starts the share.
 * An image that fails is skipped, and the share message is sent even when some or all downloads
 * failed.
 */
package com.belbera.bear.activity.microbusiness;

import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分享图片前保存图片到本地
 */
class ImageDownloadThread extends Thread {
	
	final ForEarnActivity activity;

	ImageDownloadThread(ForEarnActivity forEarnActivity) {
		this.activity = forEarnActivity;
	}

	@Override
	public void run() {
		super.run();
		InputStream is = null;
		HttpURLConnection con = null;

		for (int i = 0; i < activity.imageUrls.size(); i++) {
			try {
				// 根据URL地址获取相应的图片文件流并对其进行保存
				URL url = new URL(activity.imageUrls.get(i));
				con = (HttpURLConnection) url.openConnection();
				con.setDoInput(true);
				con.connect();
				is = con.getInputStream();
				// A URL ending in /img/a.jpg, for example, is saved as a.jpg. This thread passes
				// mode 1, while the single-image save thread passes 0.
				String name = activity.imageUrls.get(i).split("/")[activity.imageUrls.get(i).split("/").length - 1];
				activity.saveStream(is, name, 1);
			} catch (Exception e) {
				continue;
			} finally {
				// The stream is closed and the connection released after each iteration, including
				// the ones that were skipped.
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (con != null) {
					con.disconnect();
				}
			}
		}

		// 图片保存完成后发送分享消息
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
}
