/*
 * Makes the tapped category the only selected one, resets to page 1, rebuilds category and reloads
 * the goods grid from the top.
 */
package com.belbera.bear.fragment2;

import android.view.View;
import android.widget.AdapterView;

class QualityTypeClickListener implements AdapterView.OnItemClickListener {
    final QualitySupplyFragment2 owner;

    QualityTypeClickListener(QualitySupplyFragment2 owner) {
        this.owner = owner;

    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < owner.types.size(); i++) {
            owner.types.get(i).setSelected(false);
        }
        owner.types.get(position).setSelected(true);
        owner.typeAdapter.notifyDataSetChanged();
        owner.page = 1;
        
        // Row 0 stands for all the others: it joins the recObject of rows 1 to n-1, so rows [X, A,
        // B, C] give "A,B,C". With only row 0, category stays "".
        if (position == 0) {
            owner.category = "";
            for (int i = 0; i < owner.types.size(); i++) {
                if (i == 1) {
                    owner.category = owner.types.get(i).getRecObject();
                } else if (i > 1) {
                    owner.category = owner.category + "," + owner.types.get(i).getRecObject();
                }
            }
        } else {
            owner.category = owner.types.get(position).getRecObject();
        }
        
        owner.loadGoods(0);
        owner.goodsGrid.setSelection(0);	
    }
}
