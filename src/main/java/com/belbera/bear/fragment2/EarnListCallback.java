package com.belbera.bear.fragment2;

import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.List;

/**
 * 购物车商品状态的回调: the reply is a ResultEntity whose content is a list of ForEarnBean, kept
 * in fragment.forEarnItems. A reply that does not parse leaves the list as it was.
 */
class EarnListCallback extends AjaxCallBack {
	final MyAccountFragment fragment;

	EarnListCallback(MyAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		try {
			Gson gson = new Gson();
			ResultEntity result = gson.fromJson((String) t, ResultEntity.class);
			fragment.forEarnItems = gson.fromJson(result.getContent(), new TypeToken<List<ForEarnBean>>() {
			}.getType());
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
}
