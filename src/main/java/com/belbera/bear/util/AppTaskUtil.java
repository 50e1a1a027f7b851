/*
 * download resolves the target path and starts a thread that streams the url to the file in 8 KB
 * chunks. The volatile stopped flag is shared: download clears it, stopDownload sets it, and the
 * loop checks it before each read. A stop therefore suppresses both the completion and failure
 * messages. clearCache also deletes the file named by the static savePath field.
 */
package com.belbera.bear.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.belbera.bear.main.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包：在线程中下载，进度以消息发给 handler
 * （arg1 已下载字节，arg2 总字节，obj 保存路径；what=-1 下载失败）。
 */
public class AppTaskUtil {

	/** 当前下载的保存路径 */
	public static String savePath;
	/** 下载已停止 */
	public static volatile boolean stopped = false;

	/**
	 * 存储卡上的保存路径，没有存储卡时返回 null
	 */
	public static String getSavePath(String fileName) {
		// Returns null when external storage is not mounted; the app directory is created on
		// demand.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory() + App.appDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, fileName).getAbsolutePath();
	}

	public static void download(final String url, final String savePath, final Handler handler) {
		stopped = false;
		// 只给了目录时，按网址的文件名保存
		final String path = new File(savePath).isDirectory() ? new File(savePath, App.memoryCache.getFileName(url)).getPath() : savePath;
		new Thread() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(30000);
					// getContentLength returns -1 when no length is sent, and progress messages
					// then carry 0 as the total.
					int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(path);
					byte[] buffer = new byte[8192];
					int read = 0;
					int len;
					try {
						while (!stopped && (len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
							read += len;
							// The chunk that reaches total exactly is not reported here, so the
							// read == total message comes only after the file is closed. For
							// example, with 20000 bytes there is progress at 8192 and 16384, then
							// 20000 of 20000.
							if (read != total) {
								handler.sendMessage(handler.obtainMessage(0, read, total > 0 ? total : 0, path));
							}
						}
					} finally {
						out.close();
						in.close();
					}
					// 文件写完后再报告完成
					if (!stopped) {
						handler.sendMessage(handler.obtainMessage(0, read, read, path));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (!stopped) {
						handler.sendEmptyMessage(-1);
					}
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}

	public static void stopDownload() {
		stopped = true;
	}

	/**
	 * 停止下载并删除未下载完的文件
	 */
	public static void clearCache() {
		stopDownload();
		if (savePath != null) {
			new File(savePath).delete();
		}
	}

	public static void cancelTask() {
		clearCache();
	}
}
