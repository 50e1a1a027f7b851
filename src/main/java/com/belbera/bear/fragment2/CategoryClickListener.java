/*
 * Handles taps on the category list: it moves the single selection to the tapped row, resets
 * paging, rebuilds the categoryIds filter and reloads products from the top.
 */
package com.belbera.bear.fragment2;

import android.view.View;
import android.widget.AdapterView;

class CategoryClickListener implements AdapterView.OnItemClickListener
{
	final QualitySupplyFragment fragment;

	CategoryClickListener(QualitySupplyFragment qualitysupplyfragment)
	{
		fragment = qualitysupplyfragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		for (int i = 0; i < fragment.categories.size(); i++)
		{
			fragment.categories.get(i).setSelected(false);
		}
		fragment.categories.get(position).setSelected(true);
		fragment.categoryAdapter.notifyDataSetChanged();

		// Paging restarts at 1 so ProductCallback replaces the grid instead of appending.
		fragment.page = 1;
		// 第0项：拼接其余所有品类
		if (position==0)
		{
			fragment.categoryIds = "";
			for (int i = 0; i < fragment.categories.size(); i++)
			{
				if (i == 1)
				{
					fragment.categoryIds = fragment.categories.get(i).getName();
				} else if (i > 1)
				{
					fragment.categoryIds += "," + fragment.categories.get(i).getName();
				}
			}
		} else
		{
			fragment.categoryIds = fragment.categories.get(position).getName();
		}
		fragment.loadProducts(0);
		// Scrolls the grid back to its first item once the new request is sent.
		fragment.productGrid.setSelection(0);
	}
}
