/*
 * Shows a short toast, using the context the SDK passes in, when the SDK invokes a(Context); the
 * offer click listener registers it.
 */
package com.belbera.bear.activity;

import android.content.Context;
import android.widget.Toast;

class YoumiDLExitListener implements aa.oo.pp.b.a_2 {

	private final YoumiDLOfferClickListener owner;

	YoumiDLExitListener(YoumiDLOfferClickListener youmiDLOfferClickListener) {
		this.owner = youmiDLOfferClickListener;
	}

	@Override
	public void a(Context ctx) {
		Toast.makeText(ctx, "积分墙退出了", Toast.LENGTH_SHORT).show();
	}

}
