/*
 * Opens the detail page of a tapped activity-center entry. The entry name is split on "&": the
 * first part is logged, and the second becomes the PostID in the WebActivity URL.
 */
package com.belbera.bear.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.main.App;
import com.belbera.bear.api.ApiClient;

class ActCenterItemClickListener implements AdapterView.OnItemClickListener {
	final ActCenterActivity activity;

	ActCenterItemClickListener(ActCenterActivity actCenterActivity) {
		activity = actCenterActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Names are expected as "label&postId". A name without "&" makes values[1] throw, and
			// the empty catch then turns the tap into nothing.
			String[] values = activity.tasks.get(position).getName()
					.split("&");
			activity.logOperation("ActCenterActivity", "click", values[0], values[0]
					+ "活动（中心）");
			Intent it = new Intent(activity, WebActivity.class);
			it.putExtra("title", "活动详情");
			it.putExtra(
					"url",
					App.mainUrl
							+ "PostDetail.aspx?PostID="
							+ values[1]
							+ "&isshow=0&"
							+ ApiClient.getInstance().queryString);
			activity.startActivity(it);
		} catch (Exception ex) {
		}
	}
}
