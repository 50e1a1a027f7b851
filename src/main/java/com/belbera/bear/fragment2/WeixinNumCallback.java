/*
 * Parses the WeChat number list for HelpEarnFragment, stores it in weixinNums and shows the first
 * entry's name. A network failure or any parse error shows a fixed default instead.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.bean.ResultEntity;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 请求微信号的回调
 */
class WeixinNumCallback extends AjaxCallBack {
	final HelpEarnFragment fragment;

	WeixinNumCallback(HelpEarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object t) {
		parseResult((String) t);
	}

	/**
	 * 解析微信号
	 */
	public void parseResult(String result) {
		super.onSuccess(result);
		Gson gson = new Gson();
		try {
			ResultEntity resultEntity = gson.fromJson(result, ResultEntity.class);
			// Kept on the fragment because HelpItemClickListener later reads entry 0 for the
			// detail page.
			fragment.weixinNums = gson.fromJson(resultEntity.getContent(), new WeixinNumListToken(this).getType());
			// An empty list throws on get(0) and falls to the catch, which shows the default,
			// although weixinNums is already assigned.
			fragment.weixinText.setText(fragment.weixinNums.get(0).getName() + "");
		} catch (Exception e) {
			// 请求微信号失败 直接显示默认微信号
			fragment.weixinText.setText("wxdemo01");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// 请求微信号失败 直接显示默认微信号
		fragment.weixinText.setText("wxdemo01");
	}
}
