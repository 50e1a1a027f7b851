/*
 * Worker thread that fetches one URL over HTTP and passes the response stream to the dialog's
 * saveStream, together with the URL's last path segment. Only after saveStream returns does it
 * post a message, with what set to 2, to the dialog's handler.
 */
package com.belbera.bear.view;

import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread {
	private final String url;
	final SaveImageClickListener owner;

	DownloadThread(SaveImageClickListener owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		super.run();
		HttpURLConnection conn = null;
		try {
			URL urlP = new URL(url);
			conn = (HttpURLConnection) urlP.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// Takes the text after the last slash, so "a/b/pic.jpg" yields "pic.jpg".
			String name = url.split("/")[url.split("/").length - 1];
			owner.dialog.saveStream(is, name);
			Message msg = new Message();
			msg.what = 2;
			owner.dialog.handler.sendMessage(msg);

		} catch (Exception e) {
			// download failures are ignored
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
