/*
 * Fills the invite screen's shop-name label from the shop-info reply. The name appears after 我是 in
 * orange.
 */
package com.belbera.bear.activity.microbusiness;

import android.text.Html;

import com.belbera.bear.bean.microbusiness.ShopMsgBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 获取店铺信息，设置页面上显示的店铺名称
 */
class InviteCodeCallBack extends AjaxCallBack<Object> {

	final InviteCodeActivity activity;

	InviteCodeCallBack(InviteCodeActivity inviteCodeActivity) {
		this.activity = inviteCodeActivity;
	}

	/*
	 * 处理返回的店铺信息
	 */
	@Override
	public void onSuccess(Object t) {
		handleInviteResponse((String) t);
	}

	public void handleInviteResponse(String response) {
		super.onSuccess(response);
		try {
			Gson gson = new Gson();
			JSONObject object = new JSONObject(response);
			String flag = object.getString("code");
			// On Success the reply's shop name is used. If that name is null or empty, the saved
			// UserNick setting is used, and if that is also empty, App.userId is used.
			if ("Success".equals(flag)) {
				ShopMsgBean bean = gson.fromJson(object.getString("msg"),
						ShopMsgBean.class);
				// For example, a reply with an empty SName and a saved nick of "bear" shows 我是
				// followed by bear in orange.
				if (bean.getSName() == null || bean.getSName().equals("")) {
					if (!SettingsStore.getSettingOrEmpty(
							"UserNick").equals("")) {
						activity.shopName
								.setText(Html.fromHtml("我是"
										+ " <font color='#FF7800'>"
										+ SettingsStore
												.getSettingOrEmpty("UserNick")
										+ "</font>"));
					} else {
						activity.shopName
								.setText(Html.fromHtml("我是"
										+ " <font color='#FF7800'>"
										+ App.userId
										+ "</font>"));
					}
				} else {
					activity.shopName.setText(Html.fromHtml("我是 "
							+ " <font color='#FF7800'>" + bean.getSName()
							+ "</font>"));
				}
			} else if ("Failure".equals(flag)) {
				if (!SettingsStore.getSettingOrEmpty(
						"UserNick").equals("")) {
					activity.shopName
							.setText(Html.fromHtml("我是"
									+ " <font color='#FF7800'>"
									+ SettingsStore
											.getSettingOrEmpty("UserNick")
									+ "</font>"));
				} else {
					activity.shopName.setText(Html.fromHtml("我是"
							+ " <font color='#FF7800'>" + App.userId
							+ "</font>"));
				}
			}
		} catch (Exception e) {
			// Parse errors, including a reply with no code or msg field, show the same
			// connection-failed toast as a transport failure.
			ToastUtil.showToast("网络连接失败");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showToast("网络连接失败");
	}
}
