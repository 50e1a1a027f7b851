/*
 * Opens a tapped grid image in a full-screen picture dialog that can page through all of the
 * activity's image URLs, starting at the tapped position.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.R;
import com.belbera.bear.view.GuideDialog;

class ForEarnItemClickListener implements AdapterView.OnItemClickListener{
	final ForEarnActivity activity;
	
	ForEarnItemClickListener( ForEarnActivity activity ){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if( activity.loadingDialog!=null ){
			activity.loadingDialog = null;
		}
        // The new dialog replaces the activity's shared loadingDialog reference, which other
        // listeners also reuse.
        activity.loadingDialog = GuideDialog.getInstance(activity, R.layout.dialog_look_bigpic, R.style.dialog_untran).setImages(activity.imageUrls, position);
        activity.loadingDialog.show();
	}
}
