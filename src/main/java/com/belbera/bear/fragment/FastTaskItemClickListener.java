/*
 * Routes a tap on a task row to a screen chosen by the row's app type, and logs the tap through
 * AppTaskActivity.instance.logOperation first. Types 4 to 9 and 12 to 14 open YoumiDLActivity,
 * types below 4 open AppItemActivity, and type 15 opens its URL with ACTION_VIEW. Every other type
 * opens AppRecomActivity with "1009" for type 10 and "1010" otherwise. The listener reads the
 * fragment's tasks, rewardTiers and typeLevels, and any exception is caught and printed, so a
 * failed tap does nothing.
 */
package com.belbera.bear.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.activity.AppItemActivity;
import com.belbera.bear.activity.AppRecomActivity;
import com.belbera.bear.activity.AppTaskActivity;
import com.belbera.bear.activity.YoumiDLActivity;
import com.belbera.bear.bean.AppTaskListBean;
import com.belbera.bear.main.App;

class FastTaskItemClickListener
		implements AdapterView.OnItemClickListener {
	final FastTaskFragment fragment;

	FastTaskItemClickListener(FastTaskFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> _adapter, View _view, int _index, long _id) {
		String stateText;
		try {
			// An index past the last task, such as a row outside the task list, is ignored.
			if (_index >= this.fragment.tasks.size()) {
				return;
			}

			AppTaskListBean bean = this.fragment.tasks
					.get(_index);
			Intent intent;
			if ((bean.getAppType() >= 4 && bean.getAppType() < 10)
					|| (bean.getAppType() >= 12 && bean.getAppType() <= 14)) {
				// The analytics label is rewardTiers at the type's typeLevels value minus 1; for
				// example, type 12 with level 7 reads rewardTiers[6]. The type must already be in
				// typeLevels.
				AppTaskActivity.instance.logOperation(
						"AppTaskActivity",
						"itemclick",
						"单个积分墙",
						fragment.rewardTiers[this.fragment.typeLevels.get(new StringBuilder(String.valueOf(bean.getAppType())).toString()) - 1]);
				intent = new Intent(this.fragment.getActivity(),
						YoumiDLActivity.class);
				intent.putExtra("appid", new StringBuilder(String.valueOf(bean
						.getAppId())).toString());
				intent.putExtra("apptype", bean.getAppType());
				intent.putExtra("appname", bean.getAppName());
				intent.putExtra("appinfo", bean.getAppInfo());
				intent.putExtra("appmoney", bean.getTotalPrice());
			} else if (bean.getAppType() < 4) {
				// The state label uses the same three cases as getView, so the log matches what
				// the row shows.
				if (bean.getState() == 0) {
					stateText = "赶紧试玩";
				} else if (bean.getState() == 1) {
					stateText = "追加奖励";
				} else {
					stateText = "已完成";
				}

				AppTaskActivity.instance.logOperation(
						"AppTaskActivity",
						"itemclick",
						"推荐单个app " + stateText,
						"推荐" + bean.getAppName() + "app  " + stateText);
				intent = new Intent(this.fragment.getActivity(),
						AppItemActivity.class);
				intent.putExtra("appname",
						new StringBuilder(String.valueOf(bean.getAppName())).toString());
				intent.putExtra("appid",
						new StringBuilder(String.valueOf(bean.getAppId())).toString());
				intent.putExtra("type", 1);
			} else {
				if (bean.getAppType() == 15) {
					intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					String appUrl = bean.getAppUrl();
					// A URL that contains "zhaocai999" gets the user ID appended, after "&" if it
					// already has a query and after "?" if not. For example, "x?a=1" becomes
					// "x?a=1&ZCXUserID=" followed by App.userId.
					if (appUrl.contains("zhaocai999")) {
						if (appUrl.contains("?")) {
							appUrl = new StringBuilder(String.valueOf(appUrl))
									.append("&ZCXUserID=")
									.append(App.userId).toString();
						} else {
							appUrl = new StringBuilder(String.valueOf(appUrl))
									.append("?ZCXUserID=")
									.append(App.userId).toString();
						}
					}

					intent.setData(Uri.parse(appUrl));
					// Type 15 starts its own activity and returns, so it skips the shared
					// startActivity at the end.
					fragment.startActivity(intent);
					return;
				}

				intent = new Intent(this.fragment.getActivity(),
						AppRecomActivity.class);
				// Type 10 opens the list for "1009"; types 11 and 16 or higher open "1010".
				if (bean.getAppType() == 10) {
					AppTaskActivity.instance.logOperation(
							"AppTaskActivity",
							"itemclick",
							"快速任务",
							"快速任务");
					intent.putExtra("type", "1009");
					intent.putExtra("title", "快速任务");
				} else {
					AppTaskActivity.instance.logOperation(
							"AppTaskActivity",
							"itemclick",
							"推荐任务",
							"推荐任务文件夹");
					intent.putExtra("type", "1010");
					intent.putExtra("title", "推荐任务");
				}
			}

			fragment.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
