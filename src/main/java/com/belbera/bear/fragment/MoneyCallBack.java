/*
 * Handles the reply to MoneyFragment's recommended-task request. It parses the JSON envelope,
 * stores the task list on the fragment and asks it to arrange and redraw. On a network failure it
 * shows a retry dialog whose confirm callback makes the fragment send the request again.
 */
package com.belbera.bear.fragment;

import com.belbera.bear.R;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class MoneyCallBack extends AjaxCallBack {

	final MoneyFragment fragment;

	MoneyCallBack(MoneyFragment moneyFragment) {
		fragment = moneyFragment;
	}

	@Override
	public void onSuccess(Object t) {
		parseResponse((String) t);
	}

	public void parseResponse(String t) {
		super.onSuccess(t);
		try {
			Gson gson = new Gson();
			ResultEntity result = gson.fromJson(t, ResultEntity.class);
			// tasks is replaced outright, so arrangeTasks only sees this reply's list.
			fragment.tasks = gson.fromJson(result.getContent(),  new MoneyListType(this).getType());
			fragment.arrangeTasks();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		try {
			CustomDialog.getInstance(fragment.getActivity(),
					R.layout.dialog_neterror_layout, R.style.dialog_untran)
					.setListener(fragment).show();
		} catch (Exception e) {
		}
		super.onFailure(t, errorNo, strMsg);
	}
}
