/*
 * Opens ForEarnActivity for a tapped goods row, passing the goods id taken from part 3 of that
 * row's &-separated recObject along with a fixed userType of 49. Any failure, such as a position
 * past the end of items or a recObject with too few parts, is swallowed and nothing opens.
 */
package com.belbera.bear.fragment2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.activity.microbusiness.ForEarnActivity;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsFragment fragment;
	GoodsItemClickListener(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Intent intent = new Intent(fragment.getActivity(), ForEarnActivity.class);
			String[] sp = fragment.items.get(position).getRecObject().split("&");
			intent.putExtra("GoodsID", sp[3]);
			intent.putExtra("userType", 49);
			fragment.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
