/*
 * Opens the screen named by one banner task. Its recObject is split on "&": the first part is a
 * class name inside App.packageName and the second becomes the "title" extra.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.belbera.bear.main.App;

class MeCenterTaskClickListener implements View.OnClickListener {

	private final int position;
	final MeCenterActivity activity;

	MeCenterTaskClickListener(MeCenterActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		try {
			Intent intent = new Intent();
			// For "a.b.Screen&Deals" this starts a.b.Screen with title "Deals". A recObject
			// without "&", or a class that cannot be started, throws and is swallowed by the empty
			// catch.
			intent.setComponent(new ComponentName(App.packageName, activity.bannerTasks.get(position).getRecObject().split("&")[0]));
			intent.putExtra("title", activity.bannerTasks.get(position).getRecObject().split("&")[1]);
			activity.startActivity(intent);
		}catch (Exception e){}
	}

}
