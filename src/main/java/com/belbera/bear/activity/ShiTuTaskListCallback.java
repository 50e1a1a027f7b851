/*
 * Fills the recent-records area of ShiTuTaskActivity from the list response. msg is parsed as a
 * JSON array of ShiTuItemBean; a non-empty list hides the description text, shows the flipper with
 * an underlined link label, and then passes the items to showRecentItems.
 */
package com.belbera.bear.activity;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.belbera.bear.bean.ShiTuItemBean;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ShiTuTaskListCallback extends AjaxCallBack {
	final ShiTuTaskActivity activity;

	ShiTuTaskListCallback(ShiTuTaskActivity shiTuTaskActivity) {
		activity = shiTuTaskActivity;
	}

	@Override
	public void onSuccess(Object t) {
		handleTaskList((String) t);
	}

	public void handleTaskList(String jsonBody) {
		super.onSuccess(jsonBody);
		try {
			JSONObject js = new JSONObject(jsonBody);
			String msg = js.getString("msg");
			Gson gson = new Gson();
			List<ShiTuItemBean> shiTuitems = gson.fromJson(msg,
					new ShiTuTaskItemListTypeToken(this).getType());
			// An empty list leaves all three views as they were, and a parse or display error is
			// only printed.
			if (shiTuitems.size() > 0) {
				activity.descText.setVisibility(View.GONE);
				activity.flipper.setVisibility(View.VISIBLE);
				activity.flipText.setVisibility(View.VISIBLE);
				// Html.fromHtml turns the <u> tag into an underline span, so the label looks like
				// a link.
				String cont = "<u>查看收徒详情</u>";
				Spanned spd = Html.fromHtml(cont);
				activity.flipText.setText(spd);
				activity.showRecentItems(shiTuitems);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failed request is passed to the parent callback without any message to the user.
	 */
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}
}
