/*
 * Opens the login screen when the information screen's right button is clicked while it shows the
 * login label. The activity is reached through the page-change listener.
 */
package com.belbera.bear.activity;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final MyInfoPageChangeListener pageListener;

	LoginClickListener(MyInfoPageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(pageListener.activity,
				LoginActivity.class);
		pageListener.activity.startActivity(i);
	}
}
