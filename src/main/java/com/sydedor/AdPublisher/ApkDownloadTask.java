package com.sydedor.AdPublisher;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

//下载任务的安装包，进度经activity.handler报给页面，校验md5后打开安装
class ApkDownloadTask extends AsyncTask<String, Void, File> {
	final AdsOffersWebView activity;
	private final String downloadUrl;
	private final String packageName;
	private final String md5;

	ApkDownloadTask(AdsOffersWebView activity, String downloadUrl, String packageName, String md5) {
		this.activity = activity;
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
		this.md5 = md5;
	}

	@Override
	protected File doInBackground(String... params) {
		File dir = activity.getExternalFilesDir(null);
		if (dir == null) {
			dir = activity.getCacheDir();
		}
		File file = new File(dir, packageName + ".apk");
		HttpURLConnection conn = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			out = new FileOutputStream(file);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] b = new byte[8192];
			int n;
			int done = 0;
			int lastRatio = -1;
			while ((n = in.read(b)) != -1) {
				out.write(b, 0, n);
				digest.update(b, 0, n);
				done += n;
				int ratio = total > 0 ? (int) (done * 100L / total) : 0;
				if (ratio != lastRatio) {
					lastRatio = ratio;
					activity.handler.obtainMessage(1, ratio, 0, downloadUrl).sendToTarget();
				}
			}
			out.close();
			in.close();
			if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(toHex(digest.digest()))) {
				file.delete();
				return null;
			}
			activity.handler.obtainMessage(1, 100, 0, downloadUrl).sendToTarget();
			return file;
		} catch (Exception e) {
			file.delete();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (file == null) {
			Toast.makeText(activity, "下载失败，请重试", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
