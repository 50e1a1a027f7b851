/*
 * Background thread that fetches one image over HTTP, hands the stream and a file name to the
 * detail activity for saving, then notifies the activity's handler.
 */
package com.belbera.bear.activity.microbusiness;

import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread {
	final DownloadClickListener parent;

	/**
	 * 图片URL
	 */
	private final String url;

	/**
	 * 下载图片线程
	 * 
	 * @param parent
	 *            图片点击监听事件所在类
	 * @param url
	 *            图片URL
	 */
	DownloadThread(DownloadClickListener parent, String url) {
		super();
		this.parent = parent;
		this.url = url;
	}

	@Override
	public void run() {
		super.run();
		HttpURLConnection con = null;
		try {
			URL myFileUrl = new URL(url);
			con = (HttpURLConnection) myFileUrl.openConnection();
			con.setDoInput(true);
			con.connect();
			InputStream is = con.getInputStream();
			// The file name is the last path segment: for a URL ending in /a/b.jpg the name is
			// b.jpg.
			String[] str = url.split("/");
			String picname = url.split("/")[str.length - 1];
			parent.activity.saveStreamToWeixin(is, picname);
			Message msg = new Message();
			// The message with what 2 is sent only if the save returns without throwing; any
			// exception skips it.
			msg.what = 2;
			parent.activity.handler.sendMessage(msg);
		} catch (Exception e) {

		} finally {
			// The connection is closed whether the download succeeded or failed.
			if (con != null) {
				con.disconnect();
			}
		}
	}

}
