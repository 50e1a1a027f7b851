/*
 * Applies the invite configuration reply. It copies the share title, image and content into the
 * activity and rebuilds the static InviteVipActivity.shareUrl from "hyUrl" with the user's id
 * appended. showRewards is called only when all four reward strings are non-empty. A missing key
 * or a parse error instead resets title, content and shareUrl to empty strings.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class InviteVipConfigCallBack extends AjaxCallBack<Object> {

	final InviteVipActivity activity;

	InviteVipConfigCallBack(InviteVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleConfigResponse((String) t);
	}

	public void handleConfigResponse(String t) {
		super.onSuccess(t);
		try {
			JSONObject jsonObj = new JSONObject(t);
			String kaitongCash = jsonObj.getString("MemReward");
			String yaoqingCash = jsonObj.getString("NoMemReward");
			String reservedRatio = jsonObj.getString("zjYaoqing");
			String shareReward = jsonObj.getString("ewmYaoqing");

			activity.shareTitle = jsonObj.getString("hyTitle");
			activity.shareImage = jsonObj.getString("hyImgUrl");
			activity.shareContent = jsonObj.getString("hyCotent");
			InviteVipActivity.shareUrl = jsonObj.getString("hyUrl");
			// The separator depends on the URL. "/p" becomes "/p?userid=7" and "/p?a=1" becomes
			// "/p?a=1&userid=7". "/p?" and "/p?a=1&" get "userid=7" with nothing added. shareUrl
			// is first reassigned from the reply, so repeated replies never stack ids.
			if (InviteVipActivity.shareUrl.contains("?")) {
				if (!InviteVipActivity.shareUrl.endsWith("?") && !InviteVipActivity.shareUrl.endsWith("&")) {
					InviteVipActivity.shareUrl += "&";
				}
				InviteVipActivity.shareUrl += "userid=" + App.userId;
			} else {
				InviteVipActivity.shareUrl += "?userid=" + App.userId;
			}

			if (!kaitongCash.equals("") && !yaoqingCash.equals("") && !reservedRatio.equals("")
					&& !shareReward.equals("")) {
				activity.showRewards(kaitongCash, yaoqingCash, reservedRatio, shareReward);
			}
		} catch (Exception e) {
			activity.shareTitle = "";
			activity.shareContent = "";
			InviteVipActivity.shareUrl = "";
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showToast("网络链接失败！");
	}

}
