/*
 * Opens the member agreement page. A click starts MicroWebviewActivity with a fixed title and a
 * URL built from App.mainUrl, a fixed page path, "?" and the ApiClient singleton's queryString.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;

class MeCenterAgreementClick implements View.OnClickListener {

	final MeCenterActivity activity;

	MeCenterAgreementClick(MeCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, MicroWebviewActivity.class);
		intent.putExtra("title", "会员协议");
		intent.putExtra("url", App.mainUrl + "weishop/html/xieyi.htm" + "?"
				+ ApiClient.getInstance().queryString);
		activity.startActivity(intent);
	}

}
