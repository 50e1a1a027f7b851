/*
 * Downloads one image on a background thread and saves it through the activity, with mode 0, under
 * the last segment of its URL. It then posts message 2 so the handler closes the save popup and
 * confirms. Any failure is swallowed and posts no message.
 */
package com.belbera.bear.activity.microbusiness;

import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class SaveImageThread extends Thread {

	// 图片url
	private final String imageUrl;
	final SaveImageClickListener clickHandler;

	SaveImageThread(SaveImageClickListener handler, String paramString) {
		this.clickHandler = handler;
		this.imageUrl = paramString;
	}

	@Override
	public void run() {
		
		super.run();
		try {
			URL url = new URL(this.imageUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.connect();
			InputStream is = con.getInputStream();
			String name = this.imageUrl.split("/")[this.imageUrl.split("/").length - 1];
			clickHandler.activity.saveStream(is, name, 0);
			Message msg = new Message();
			msg.what = 2;
			clickHandler.activity.handler.sendMessage(msg);
		} catch (Exception e) {

		}
	}
}
