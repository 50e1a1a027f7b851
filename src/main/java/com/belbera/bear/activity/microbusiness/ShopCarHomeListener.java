/*
 * Switches the main pager to its first page and the community fragment to tab 2. It then pops
 * matching screens off the app's activity list and finishes the cart.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.belbera.bear.fragment2.CommunityCircleFragment;
import com.belbera.bear.main.App;

class ShopCarHomeListener implements View.OnClickListener {
	final ShopCarActivity activity;

	ShopCarHomeListener(ShopCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MicroBMainActivity.getInstance().viewPager
				.setCurrentItem(0);
		CommunityCircleFragment.instance.showTab(2);
		// Each check looks at the current top entry. All three are removed only when the list ends
		// ComManager, ForEarn, ComDetail from bottom to top. An empty list throws, and the
		// remaining checks are skipped silently.
		try {
			if (App.activities.get(
					App.activities.size() - 1) instanceof ComDetailActivity) {
				App.activities.get(App.activities.size() - 1)
						.finish();
				App.activities.remove(App.activities
						.size() - 1);
			}
			if (App.activities.get(
					App.activities.size() - 1) instanceof ForEarnActivity) {
				App.activities.get(App.activities.size() - 1)
						.finish();
				App.activities.remove(App.activities
						.size() - 1);
			}
			if (App.activities.get(
					App.activities.size() - 1) instanceof ComManagerActivity) {
				App.activities.get(App.activities.size() - 1)
						.finish();
				App.activities.remove(App.activities
						.size() - 1);
			}
		} catch (Exception e) {
		}
		activity.finish();
	}
}
