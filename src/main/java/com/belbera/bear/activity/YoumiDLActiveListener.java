/*
 * Logs the results of the offer SDK's activation callbacks: each success with its count and money,
 * and each failure with its message.
 */
package com.belbera.bear.activity;

import android.util.Log;

import com.bb.dd.listener.IActiveListener;

class YoumiDLActiveListener implements IActiveListener {

	private final YoumiDLActivity activity;

	YoumiDLActiveListener(YoumiDLActivity activity) {
		this.activity = activity;
	}

	@Override
	public void activeSuccess(int count, int money, String msg) {
		// count = 0为首次安装
		// count = 1,表示第1次签到返回结果
		// count = 2,表示第2次签到返回结果
		if (count == 0) {
			Log.i("首次安装成功", "赠送了" + money + "金币; 广告包名称为：" + msg);
		} else if (count > 0) {
			Log.i("第" + count + "次签到成功", "赠送了" + money + "金币; 广告包名称为：" + msg);
		}
	}

	@Override
	public void activeFailed(int count, int money, String msg) {
		// Only msg is logged here; count and money are ignored on failure.
		Log.i("激活失败", "失败信息：" + msg);
	}

}
