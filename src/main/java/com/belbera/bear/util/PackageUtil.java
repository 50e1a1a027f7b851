package com.belbera.bear.util;

import android.content.Context;

import java.util.List;

/**
 * 已安装应用的包名，同 AppUtil
 */
public class PackageUtil {

	public static List<String> getInstalledPackages(Context context) {
		return AppUtil.getInstalledPackages(context);
	}

	public static boolean isInstalled(Context context, String packageName, List<String> packageNames) {
		return AppUtil.isPackageInstalled(context, packageName, packageNames);
	}
}
