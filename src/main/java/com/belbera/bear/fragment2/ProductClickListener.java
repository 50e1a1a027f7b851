/*
 * Opens ForEarnActivity for the tapped product, passing its item id as a string extra and a fixed
 * userType of 56.
 */
package com.belbera.bear.fragment2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.activity.microbusiness.ForEarnActivity;

class ProductClickListener implements AdapterView.OnItemClickListener
{
	final QualitySupplyFragment fragment;
	
	ProductClickListener(QualitySupplyFragment goodssupplyfragment)
	{
		fragment = goodssupplyfragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		
		// Any exception, such as a position beyond the product list, is ignored and no screen
		// opens.
		try {
			Intent intentDetail = new Intent(fragment.getActivity(), ForEarnActivity.class);
			intentDetail.putExtra("GoodsID", fragment.products.get(position).getItemId()+"");
			intentDetail.putExtra("userType", 56);
			fragment.startActivity(intentDetail);
		} catch (Exception e) {
			
		}
	}
}
