// Stand-in for the afinal library's FinalHttp (net.tsz.afinal): a small HTTP client on HttpURLConnection.
// POSTs form-urlencoded (multipart/form-data once a file was put) on a background thread and answers
// the callback on the main looper with the body as a String.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * post copies the headers, timeout and charset when it is called, so later config calls leave a
 * running request alone. It posts onStart before starting the worker thread, and buffers the whole
 * request and response in memory. A status of 300 or more, or any Throwable, goes to onFailure
 * with the status code, which is 0 if no response came.
 */
public class FinalHttp {
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int timeout = 10 * 1000;
	private String charset = "utf-8";

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void addHeader(String header, String value) {
		headers.put(header, value);
	}

	public void configCharset(String charSet) {
		if (charSet != null && charSet.trim().length() != 0) {
			this.charset = charSet;
		}
	}

	public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
		final Map<String, String> hdrs = new LinkedHashMap<String, String>(headers);
		final int time = timeout;
		final String cs = charset;
		mainHandler.post(new Runnable() {
			public void run() {
				if (callBack != null) {
					callBack.onStart();
				}
			}
		});
		new Thread(new Runnable() {
			public void run() {
				int code = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(time);
					conn.setReadTimeout(time);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					for (Map.Entry<String, String> h : hdrs.entrySet()) {
						conn.setRequestProperty(h.getKey(), h.getValue());
					}
					byte[] body;
					if (params != null && !params.fileParams.isEmpty()) {
						String boundary = "----afinal" + System.currentTimeMillis();
						conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
						body = multipart(params, boundary, cs);
					} else {
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + cs);
						body = params == null ? new byte[0] : params.encode(cs).getBytes(cs);
					}
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					code = conn.getResponseCode();
					if (code >= 300) {
						deliver(callBack, null, new java.io.IOException(conn.getResponseMessage()), code, conn.getResponseMessage());
						conn.disconnect();
						return;
					}
					String text = new String(readAll(conn.getInputStream()), cs);
					conn.disconnect();
					deliver(callBack, text, null, 0, null);
				} catch (Throwable e) {
					deliver(callBack, null, e, code, e.getMessage());
				}
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	private <T> void deliver(final AjaxCallBack<T> callBack, final String text, final Throwable error, final int errorNo, final String msg) {
		if (callBack == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			public void run() {
				if (error == null) {
					callBack.onSuccess((T) text);
				} else {
					callBack.onFailure(error, errorNo, msg);
				}
			}
		});
	}

	private static byte[] multipart(AjaxParams params, String boundary, String cs) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=" + cs + "\r\n\r\n").getBytes(cs));
			out.write(e.getValue().getBytes(cs));
			out.write("\r\n".getBytes(cs));
		}
		for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(cs));
			InputStream in = new FileInputStream(e.getValue());
			out.write(readAll(in));
			out.write("\r\n".getBytes(cs));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(cs));
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
