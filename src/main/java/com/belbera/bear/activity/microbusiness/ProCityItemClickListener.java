/*
 * Raises the picker level by one, up to a cap of 3, then passes the tapped provinceList entry to
 * the activity's onItemSelected.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.AdapterView;

class ProCityItemClickListener implements
		AdapterView.OnItemClickListener {
	final ProCityActivity activity;

	ProCityItemClickListener(ProCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.level != 3)
			activity.level++;
		activity.onItemSelected(activity.provinceList.get(position));
	}
}
