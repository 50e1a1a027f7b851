/*
 * Callback handed to an SDK manager; when its a(Context) method runs, it shows a short toast
 * saying the offer wall was exited.
 */
package com.belbera.bear.activity;

import aa.oo.pp.b.a_2;

import android.content.Context;
import android.widget.Toast;

class IntegralWallExitCallback implements a_2 {
	final NewTaskItemClickListener owner;

	IntegralWallExitCallback(NewTaskItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void a(Context arg0) {
		Toast.makeText(arg0, "积分墙退出了", Toast.LENGTH_SHORT).show();
	}
}
