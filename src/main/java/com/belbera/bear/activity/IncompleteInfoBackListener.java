/*
 * Back-button handler for the information screen that always finishes the activity. First, if the
 * QQ, Mobile or aliAccount setting is empty and isExchange is set, it also closes a withdrawal
 * screen.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

class IncompleteInfoBackListener implements View.OnClickListener {
	final MyInformationActivity activity;

	IncompleteInfoBackListener(MyInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("".equals(SettingsStore.getSettingOrEmpty("QQ"))
				|| "".equals(SettingsStore.getSettingOrEmpty("Mobile"))
				|| "".equals(SettingsStore.getSettingOrEmpty("aliAccount"))) {
			if (MyInformationActivity.isExchange) {
				// Only the last entry of App.activities is checked. It is finished and also
				// removed, so the list keeps matching the screens still open.
				if (App.activities.get(App.activities.size() - 1) instanceof Exchange_tixianActivity) {
					App.activities.get(App.activities.size() - 1).finish();
					App.activities.remove(App.activities.size() - 1);
				}

			}
		}
		activity.finish();
	}
}
