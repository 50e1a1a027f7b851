/*
 * Opens the goods detail screen for a tapped grid cell, passing that item's id as a string.
 */
package com.belbera.bear.fragment2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.activity.microbusiness.ForEarnActivity;

class GoodsClickListener implements AdapterView.OnItemClickListener {
    final QualitySupplyFragment2 owner;

    GoodsClickListener(QualitySupplyFragment2 owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same goods list the grid adapter draws. Any exception, such as
        // an out-of-range position, is swallowed, so the tap does nothing.
        try {
            Intent intent = new Intent(owner.getActivity(), ForEarnActivity.class);
            intent.putExtra("GoodsID", "" + owner.goods.get(position).getItemId());
            intent.putExtra("userType", 49);
            owner.startActivity(intent);
        } catch (Exception e) {

        }
    }
}
