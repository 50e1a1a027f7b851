/*
 * Reads the member status reply for InviteVipActivity into activity.memberMsg. It then labels
 * registerVipButton, updates the shared App.flag and saves a summary under a key made of a fixed
 * prefix and App.userId. The saved value joins level, flag, vstart, vend, expire and kdNumber with
 * "&". A non-Success code saves only the flag "0". Parse errors and transport failures both end in
 * a toast.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.BuyMemMsgBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class InviteVipBuyMemCallBack extends AjaxCallBack<Object> {

	final InviteVipActivity activity;

	InviteVipBuyMemCallBack(InviteVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleBuyMemResponse((String) t);
	}

	public void handleBuyMemResponse(String t) {
		super.onSuccess(t);
		try {
			JSONObject jsonObj = new JSONObject(t);
			String code = jsonObj.getString("code");
			Gson gson = new Gson();
			if ("Success".equals(code)) {
				activity.memberMsg = gson.fromJson(jsonObj.getString("msg"),
						BuyMemMsgBean.class);

				try {
					// Only vstatus 1 raises the flag: trial level gives 1 and gold level gives 2,
					// while any other vstatus gives 0. A level matching neither string leaves the
					// button, the flag and the saved setting unchanged.
					if ("试用会员".equals(activity.memberMsg.getVlevel())) {
						if (activity.memberMsg.getVstatus() == 0) {
							activity.registerVipButton.setText("开通会员获取更高奖励");
							App.flag = 0;
						} else if (activity.memberMsg.getVstatus() == 1) {
							activity.registerVipButton.setText("升级金牌会员");
							App.flag = 1;
						} else {
							activity.registerVipButton.setText("开通会员获取更高奖励");
							App.flag = 0;
						}
						SettingsStore.saveSetting("招财熊"+App.userId, "试用会员&" + App.flag + "&"
								+ activity.memberMsg.getVstart() + "&"
								+ activity.memberMsg.getVend() + "&"
								+ activity.memberMsg.getExpire() + "&"
								+ activity.memberMsg.getKdNumber());
					} else if ("金牌会员".equals(activity.memberMsg.getVlevel())) {
						if (activity.memberMsg.getVstatus() == 0) {
							activity.registerVipButton.setText("开通会员获取更高奖励");
							App.flag = 0;
						} else if (activity.memberMsg.getVstatus() == 1) {
							activity.registerVipButton.setText("续费金牌会员");
							App.flag = 2;
						} else {
							activity.registerVipButton.setText("开通会员获取更高奖励");
							App.flag = 0;
						}
						// For a gold member with vstatus 1, this saves "金牌会员&2&" followed by
						// vstart, vend, expire and kdNumber, each joined by "&".
						SettingsStore.saveSetting("招财熊"+App.userId, "金牌会员&" + App.flag + "&"
								+ activity.memberMsg.getVstart() + "&"
								+ activity.memberMsg.getVend() + "&"
								+ activity.memberMsg.getExpire() + "&"
								+ activity.memberMsg.getKdNumber());
					}
				} catch (Exception e) {
					ToastUtil.showToast("网络链接失败！");
				}
			} else {
				App.flag = 0;
				SettingsStore.saveSetting("招财熊"+App.userId, App.flag + "");
			}
		} catch (Exception e) {
			ToastUtil.showToast("网络链接失败！");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showToast("网络链接失败！");
	}

}
