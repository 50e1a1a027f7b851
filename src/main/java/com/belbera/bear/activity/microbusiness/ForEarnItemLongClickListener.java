/*
 * Handles a long press on an image by asking the activity to show its save popup for that image.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.AdapterView;

class ForEarnItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final ForEarnActivity activity;
	
	ForEarnItemLongClickListener( ForEarnActivity activity ){
		this.activity = activity;
	}
	
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The index passed to the popup is 1-based, so position 0 is shown as 1.
		activity.showSavePopup(view, activity.imageUrls.get(position),position+1);
		// Returning true consumes the long press, so Android does not also fire the item click.
		return true;
	}
}
