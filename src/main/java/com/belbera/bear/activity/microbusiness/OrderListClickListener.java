/*
 * Opens the order list web page from the pay success screen. First it removes an order web screen
 * that sits at the top of the app's activity list.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;

class OrderListClickListener implements View.OnClickListener {
	final PaySucActivity activity;

	OrderListClickListener(PaySucActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Finishes and drops the top entry only when it is a MyOrderwebActivity. An empty list
		// makes get(-1) throw, and that exception is ignored.
		try {
			if (App.activities.get(
					App.activities.size() - 1) instanceof MyOrderwebActivity) {
				App.activities.get(App.activities.size() - 1)
						.finish();
				App.activities.remove(App.activities
						.size() - 1);
			}
		} catch (Exception e) {
			;
		}

		try {
			// The URL adds type=2 and the API client's query string to the order list path under
			// App.mainUrl.
			Intent intent = new Intent(
					activity,
					MyOrderwebActivity.class);
			intent.putExtra(
					"url",
					App.mainUrl
							+ "weishop/html/orderlist.htm?"
							+ "type=2"
							+ "&"
							+ ApiClient.getInstance()
									.queryString);
			activity.startActivity(intent);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
