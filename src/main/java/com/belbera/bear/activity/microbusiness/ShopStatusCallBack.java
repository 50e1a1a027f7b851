/*
 * Sets the add-shop icon and the activity's addedToShop flag from the shop-status reply. A
 * "Success" code shows the collected drawable and sets the flag. Any other code shows the add
 * drawable and clears the flag.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 获取店铺状态
 * 
 */
class ShopStatusCallBack extends AjaxCallBack<Object> {

	final ForEarnActivity activity;

	ShopStatusCallBack(ForEarnActivity forEarnActivity) {
		this.activity = forEarnActivity;
	}

	@Override
	public void onSuccess(Object t) {
		handleStatusResponse((String) t);
	}

	public void handleStatusResponse(String response) {
		super.onSuccess(response);
		// A reply that fails to parse, or a transport failure, leaves both the icon and the flag
		// unchanged.
		try {
			JSONObject obj = new JSONObject(response);
			if ("Success".equals(obj.getString("code"))) {
				ImageLoader.getInstance().displayImage(
						"drawable://" + R.drawable.alr_collect,
						activity.addShopIcon);
				activity.addedToShop = true;
			} else {
				ImageLoader.getInstance().displayImage(
						"drawable://" + R.drawable.add_collect,
						activity.addShopIcon);
				activity.addedToShop = false;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}
}
