/*
 * Opens the task behind a tapped row of the new-user task list. The row item's recObject is used
 * as a key into the activity's params map, and the entry found there supplies the type, url and
 * title. Type 1 tasks are routed by markers in the url to an offer-wall SDK or to an in-app
 * screen. Type 2 tasks open the url in WebActivity, and any other type does nothing.
 */
package com.belbera.bear.activity;

import aa.oo.pp.os.b_2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dow.android.DOW;
import cn.guomob.android.intwal.GMTestLog;
import cn.guomob.android.intwal.OpenIntegralWall;

import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.main.App;
import com.zhaocaixo.DevInit;

import org.json.JSONException;
import org.json.JSONObject;

class NewTaskItemClickListener implements AdapterView.OnItemClickListener {
	final NewTaskActivity activity;

	NewTaskItemClickListener(NewTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is ignored, and later rows read the adapter item at position - 1.
		if (position > 0) {
			NewTaskBean entity = (NewTaskBean) activity.adapter
					.getItem(position - 1);
			// A row whose recObject has no entry in params does nothing.
			if (activity.params.get(entity.getRecObject()) == null) {
				return;
			}// 没有对应任务直接跳过

			NewTaskBean task = (NewTaskBean) activity.params.get(entity
					.getRecObject());
			if (task.getType() == 1) {
				// 有米
				if(task.getUrl().contains("YoumiActivity")){
					activity.logOperation("NewTaskActivity",
							"itemclick", "新手任务",
							"新手任务有米");
					activity.initAdPlatform();
					b_2 manager = b_2
							.a(activity);
					manager.a(new IntegralWallExitCallback(this));
				}
				// 点乐
				else if (task.getUrl().contains("DLActivity")) {
					activity.logOperation("NewTaskActivity",
							"itemclick", "新手任务",
							"新手任务点乐");
					activity.initDevSdk();
					DevInit.showOffers(activity);
				}
				// 多盟
				else if (task.getUrl().contains("DuoMActivity")) {
					activity.logOperation("NewTaskActivity",
							"itemclick", "新手任务",
							"新手任务多盟");
					activity.initDowSdk();
					DOW.getInstance(activity).show(activity);
				}
				// 点入：不做处理
				else if (task.getUrl().contains("DianRuActivity")) {
				}
				else if (task.getUrl().contains("DTNActivity")) {
					activity.initAppConnect();
					// appConnect can still be null after initialization, in which case nothing is
					// shown.
					if (activity.appConnect != null) {
						activity.appConnect.ShowAdsOffers(App.userId);
					}
				} else if (task.getUrl().contains("GMActivity")) {
					GMTestLog.setTest();
					OpenIntegralWall.initInterfaceType(activity, activity.new AdScoreCallback());
					OpenIntegralWall.getInstance().show(App.userId);
				}
				// 其它：按 JSON 或类名打开界面
				else {
					activity.logOperation("NewTaskActivity",
							"itemclick", "新手任务",
							"新手任务" + task.getUrl());
					Intent intent = new Intent();
					try {
						// Any other url is first read as JSON. The class under "url" is opened,
						// and each key of an optional "param" object becomes a string extra. For
						// example, {"url":"a.B","param":{"id":"5"}} opens a.B with the extra id
						// set to 5.
						JSONObject jsonObject = new JSONObject(task.getUrl());
						String url = jsonObject.getString("url");
						if (url != null)
							intent.setClassName("com.belbera.bear", url);
						String param = jsonObject.optString("param");
						if (param != null && !param.equals("")) {
							JSONObject jsonObject2 = new JSONObject(param);
							for (int i = 0; i < jsonObject2.length(); i++) {
								intent.putExtra(jsonObject2.names()
										.getString(i).toString(),
										jsonObject2
												.getString(jsonObject2
														.names()
														.getString(i).toString()));
							}
						}
						activity.startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
						// When the url is not JSON or has no "url" key, the whole url string is
						// used as the class name.
						intent.setClassName("com.belbera.bear", task.getUrl());
						activity.startActivity(intent);
					}
				}
			} else if (task.getType() == 2) {
				activity.logOperation("NewTaskActivity",
						"itemclick", "新手任务",
						"新手任务" + task.getUrl());
				Intent intent = new Intent(activity,
						WebActivity.class);
				String url = task.getUrl();
				// The API client's queryString is appended after a "?" added to the task url.
				intent.putExtra("url",
						url + "?" + ApiClient.getInstance().queryString);
				// Appending an empty string turns a null title into the text "null".
				intent.putExtra("title", task.getTitle() + "");
				activity.startActivity(intent);
			}
		}
	}
}
