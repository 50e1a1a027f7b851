/*
 * Applies the system configuration reply in a single pass. Each field of the JSON body is written
 * to SettingsStore. Non-empty values are also copied into App's static server URLs, page names,
 * invite image, cache time, share cooldown and invite server, which the share and link code
 * elsewhere reads. The first missing key stops the pass at that point.
 */
package com.belbera.bear.activity;

import android.text.TextUtils;

import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ShiTuTaskSystemConfigCallback extends AjaxCallBack {
	final ShiTuTaskActivity activity;

	ShiTuTaskSystemConfigCallback(ShiTuTaskActivity shiTuTaskActivity) {
		activity = shiTuTaskActivity;
	}

	@Override
	public void onSuccess(Object t) {
		applySystemConfig((String) t);
	}

	public void applySystemConfig(String jsonBody) {
		try {
			JSONObject js = new JSONObject(jsonBody);
			// getString throws JSONException for a missing key. Every setting after it, and all
			// the App updates, are then skipped, and the catch only prints the trace.
			SettingsStore.saveSetting("SystemQQ", js.getString("QQ"));
			SettingsStore.saveSetting("QQGroup", js.getString("QQGroup"));
			SettingsStore.saveSetting("Email", js.getString("Email"));
			SettingsStore.saveSetting("Tel", js.getString("Tel"));
			SettingsStore.saveSetting("ServerIP",
					js.getString("ServerIP"));
			SettingsStore.saveSetting("WebServer",
					js.getString("WebServer"));
			SettingsStore.saveSetting("ShareServer", js.getString("ShareServer"));
			SettingsStore.saveSetting("NoticeServer",
					js.getString("NoticeServer"));
			SettingsStore.saveSetting(
					"redReward", js.getString("redReward"));
			SettingsStore.saveSetting("newTaskReward", js.getString("newTaskReward"));
			SettingsStore.saveSetting("shareRemark", js.getString("shareRemark"));
			SettingsStore.saveSetting("redPageReward", js.getString("redPageReward"));
			SettingsStore.saveSetting("shareTitle", js.getString("shareTitle"));
			// getInt accepts a number or a numeric string; any other value throws and ends the
			// pass here.
			SettingsStore.saveIntSetting("IsUpdate", js.getInt("IsUpdate"));
			SettingsStore.saveSetting("a_stReward", js.getString("a_stReward"));
			SettingsStore.saveSetting("i_stReward", js.getString("i_stReward"));
			SettingsStore.saveSetting("scoreReward", js.getString("scoreReward"));
			SettingsStore.saveSetting("dhReward", js.getString("dhReward"));
			SettingsStore.saveSetting("shouhouweixin", js.getString("shouhouweixin"));
			SettingsStore.saveSetting("PostPageName", js.getString("PostPageName"));
			SettingsStore.saveSetting("isVshop", js.getString("isVshop"));
			SettingsStore.saveSetting("stPageName", js.getString("stPageName"));
			SettingsStore.saveSetting("dianpuIP", js.getString("dianpuIP"));
			SettingsStore.saveSetting("stImgUrl", js.getString("stImgUrl"));
			// 设置邀请好友的链接
			if (!"".equals(js.getString("stPageName")))
				App.inviteFriendsPage = js.getString("stPageName");
			// Blank values are still saved to SettingsStore but keep the current App fields, so an
			// empty WebServer leaves App.mainUrl unchanged.
			if (!"".equals(js.getString("PostPageName")))
				App.postDetailPage = js.getString("PostPageName");
			if (!"".equals(js.getString("WebServer")))
				App.mainUrl = js.getString("WebServer");
			if (!"".equals(js.getString("ShareServer")))
				App.backupUrl = js.getString("ShareServer");
			if (!"".equals(js.getString("NoticeServer")))
				App.noticeServer = js.getString("NoticeServer");
			if(!TextUtils.isEmpty(js.getString("dianpuIP")))
				App.shopUrl = js.getString("dianpuIP");
			SettingsStore.saveSetting(
					"CacheTime", js.getString("CacheTime"));
			// An empty or non-numeric CacheTime or isVshop keeps the current App value.
			App.cacheTime = js.optInt("CacheTime", App.cacheTime);
			App.isVshop = js.optInt("isVshop", App.isVshop);
			if(!TextUtils.isEmpty(js.getString("stImgUrl")))
				App.inviteImageUrl = js.getString("stImgUrl");
			SettingsStore.saveSetting("shareTime", js.getString("shareTime"));
			// Example: shareTime "30" sets App.timeoutSeconds to 30, the number shown in the
			// share-cooldown toasts. A non-numeric value throws NumberFormatException, which the
			// JSONException catch does not take, so stServer is not reached and the exception
			// leaves onSuccess.
			if(!TextUtils.isEmpty(js.getString("shareTime")))
			App.timeoutSeconds = Integer.parseInt(js.getString("shareTime"));
			SettingsStore.saveSetting("stServer", js.getString("stServer"));
			if(!TextUtils.isEmpty(js.getString("stServer")))
			App.inviteServer = js.getString("stServer");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Placed after the catch, so the parent callback still receives the body when a key was
		// missing.
		super.onSuccess(jsonBody);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// A failed request only shows a toast; previously stored settings and App values stay as
		// they were.
		ToastUtil.showToast("网络链接失败！");
		super.onFailure(t, errorNo, strMsg);
	}
}
