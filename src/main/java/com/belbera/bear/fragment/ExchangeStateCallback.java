/*
 * Handles the reply to HomeFragment's exchange-state request and writes the result into the
 * fragment's balance area. A reply whose code is "Success" shows its msg in the state row. A msg
 * containing 兑换失败 turns the row red, shows the divider line and sets exchangeStatus to 3, which
 * HomeFragment.onClick needs before the row opens the record page. Any other msg is shown in
 * orange with status 1. Any other code hides the row. A transport failure only shows a toast.
 */
package com.belbera.bear.fragment;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ExchangeStateCallback extends AjaxCallBack {
	final HomeFragment fragment;
	ExchangeStateCallback(HomeFragment homeFragment) {
		fragment=homeFragment;
	}

	@Override
	public void onSuccess(Object arg0) {
		handleResponse((String) arg0);
	}

	public void handleResponse(String strInfo) {
		super.onSuccess(strInfo);
		// A body that is not JSON, or that lacks code or msg, throws and is dropped here. The row
		// and text size then stay as they were.
		try {
			JSONObject jsonInfo = new JSONObject(strInfo);
			if ("Success".equals(jsonInfo.getString("code"))) {
				String infoString = jsonInfo.getString("msg");
				fragment.exchangeStateText.setText(infoString);
				fragment.exchangeStateLayout.setVisibility(View.VISIBLE);
				fragment.balanceText.setTextSize(42);
				if (infoString!=null&&infoString.contains("兑换失败")) {
					fragment.exchangeStateText.setTextColor(fragment.getResources().getColor(R.color.red_deep));
					fragment.exchangeStateLine.setVisibility(View.VISIBLE);
					fragment.exchangeStatus=3;
				}else{
					fragment.exchangeStateText.setTextColor(fragment.getResources().getColor(R.color.orange));
					fragment.exchangeStateLine.setVisibility(View.INVISIBLE);
					fragment.exchangeStatus=1;
				}
			}else{
				fragment.exchangeStateLayout.setVisibility(View.GONE);
				fragment.balanceText.setTextSize(55);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showToast("网络请求失败!");
	}
}
