/*
 * Keeps one instance that shows long toasts on the main thread, whatever thread calls it. The
 * install and uninstall tips put the app's label in front of fixed text.
 */
package com.sydedor.AdPublisher.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

//在主线程弹出SDK的提示
public class TipManager {
	private static TipManager instance;
	private final Context context;
	/**
	 * Bound to the main looper, so showTip can be called from any thread and the toast still
	 * appears on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private TipManager(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static synchronized TipManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new TipManager(ctx);
		}
		return instance;
	}

	public void showTip(String text) {
		if (text == null) {
			return;
		}
		//去掉服务器消息里的标记
		final String tip = text.replace("[TIP]", "").replace("[REMOVE]", "").trim();
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
			}
		});
	}

	public void showInstallTip(String packageName) {
		showTip(getAppName(packageName) + "安装完成，请打开应用体验以获得奖励");
	}

	public void showUninstallTip(String packageName) {
		showTip(getAppName(packageName) + "已卸载，无法获得奖励");
	}

	private String getAppName(String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
		} catch (Exception e) {
			// When the package cannot be found, for instance once it has been removed, the package
			// name itself is shown.
			return packageName;
		}
	}
}
