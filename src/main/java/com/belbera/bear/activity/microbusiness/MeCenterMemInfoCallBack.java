/*
 * Reads the member status reply for MeCenterActivity into activity.userMsg and maps level and
 * vstatus onto the shared App.flag. It saves a summary setting keyed by a fixed prefix plus
 * App.userId, then calls updateMemberUi with the flag. The mapping and the saved "&"-joined format
 * match the invite screen's handler, but no button is changed. Transport failures go to the base
 * class without a toast.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.BuyMemMsgBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class MeCenterMemInfoCallBack extends AjaxCallBack<Object> {

	final MeCenterActivity activity;

	MeCenterMemInfoCallBack(MeCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleMemInfoResponse((String) t);
	}

	public void handleMemInfoResponse(String t) {
		super.onSuccess(t);
		try {
			JSONObject jsonObj = new JSONObject(t);
			String code = jsonObj.getString("code");
			Gson gson = new Gson();
			if ("Success".equals(code)) {
				activity.userMsg = gson.fromJson(jsonObj.getString("msg"),
						BuyMemMsgBean.class);
				try {
					// Trial level with vstatus 1 gives flag 1 and gold level with vstatus 1 gives
					// 2; any other vstatus gives 0. An unrecognised level keeps the previous flag
					// and saves nothing.
					if ("试用会员".equals(activity.userMsg.getVlevel())) {
						if (activity.userMsg.getVstatus() == 0) {
							App.flag = 0;
						} else if (activity.userMsg.getVstatus() == 1) {
							App.flag = 1;
						} else {
							App.flag = 0;
						}
						SettingsStore.saveSetting("招财熊"+App.userId, "试用会员&" + App.flag + "&"
								+ activity.userMsg.getVstart() + "&" + activity.userMsg.getVend()
								+ "&" + activity.userMsg.getExpire() + "&"
								+ activity.userMsg.getKdNumber());
					} else if ("金牌会员".equals(activity.userMsg.getVlevel())) {
						if (activity.userMsg.getVstatus() == 0) {
							App.flag = 0;
						} else if (activity.userMsg.getVstatus() == 1) {
							App.flag = 2;
						} else {
							App.flag = 0;
						}
						SettingsStore.saveSetting("招财熊"+App.userId, "金牌会员&" + App.flag + "&"
								+ activity.userMsg.getVstart() + "&" + activity.userMsg.getVend()
								+ "&" + activity.userMsg.getExpire() + "&"
								+ activity.userMsg.getKdNumber());
					}
				} catch (Exception e) {
					ToastUtil.showToast("网络链接失败！");
				}
			} else {
				// A non-Success code resets the flag and saves just "0".
				App.flag = 0;
				SettingsStore.saveSetting("招财熊"+App.userId, App.flag + "");
			}
			// This line is also reached after the inner catch, so the UI is refreshed even when
			// reading userMsg fails. Only an outer parse failure skips it.
			activity.updateMemberUi(App.flag);
		} catch (Exception e) {
			ToastUtil.showToast("网络链接失败！");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

}
