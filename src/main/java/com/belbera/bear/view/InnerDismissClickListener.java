/*
 * Click listener built from the dialog's image pager adapter; a click dismisses the adapter's
 * owning dialog.
 */
package com.belbera.bear.view;

import android.view.View;

class InnerDismissClickListener implements View.OnClickListener {

	final GuideDialog.ImagePagerAdapter dialogRef;

	InnerDismissClickListener(GuideDialog.ImagePagerAdapter dialogRef) {
		this.dialogRef = dialogRef;
	}

	@Override
	public void onClick(View v) {
		 dialogRef.owner.dismiss();
	}

}
