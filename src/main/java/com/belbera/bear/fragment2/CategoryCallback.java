/*
 * Handles the category reply for QualitySupplyFragment. It turns the JSON into Category entries,
 * marks the first one selected and builds the comma-joined categoryIds filter from every entry
 * after the first. It then refreshes the category list and starts the first product load. A parse
 * error or a network failure shows the network-error dialog, whose confirm button sends the
 * fragment back to loadCategories.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.R;
import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class CategoryCallback extends AjaxCallBack
{

	final QualitySupplyFragment fragment;

	CategoryCallback(QualitySupplyFragment qualitysupplyfragment)
	{
		fragment = qualitysupplyfragment;
	}

	@Override
	public void onSuccess(Object t)
	{
		String s = (String)t;
		parseCategories(s);
	}


	@SuppressWarnings("unchecked")
	public void parseCategories(String s)
	{
		super.onSuccess(s);
		try
		{
			Gson gson = new Gson();
			ResultEntity entity = gson.fromJson(s, ResultEntity.class);
			Object msgObj = entity.getContent();
			// The content is turned back into text and parsed again as a list of NewTaskBean; a
			// null content throws here and ends in the error dialog.
			List<NewTaskBean> cats = gson.fromJson(msgObj.toString(), new CategoryTypeToken(this).getType());
			for (int i = 0; i < cats.size(); i++)
			{
				if (i == 0)
				{
					// The constructor takes (id, selected, name), so the bean's name lands in
					// Category.id and its recObject in Category.name; only index 0 starts
					// selected.
					fragment.categories.add(fragment.new Category(cats.get(i).getName(), true, cats.get(i).getRecObject()));
				} else
				{
					fragment.categories.add(fragment.new Category(cats.get(i).getName(), false, cats.get(i).getRecObject()));
				}
			}

			// New entries are appended to whatever the list already holds, and products load only
			// when at least one category exists.
			if (fragment.categories.size() > 0)
			{
				fragment.categoryIds = "";
				// Index 0 is skipped because it stands for all the others: with entries A, B, C
				// the filter becomes "B,C", and with a single entry it stays empty.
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

				fragment.categoryAdapter.notifyDataSetChanged();
				fragment.loadProducts(0);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			try {
				CustomDialog.getInstance(fragment.getActivity(), R.layout.dialog_neterror_layout, R.style.dialog_untran).setListener(fragment).show();
			} catch (Exception ex) {
				
			}
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);
		try {
			CustomDialog.getInstance(fragment.getActivity(), R.layout.dialog_neterror_layout, R.style.dialog_untran).setListener(fragment).show();
		} catch (Exception e) {
			
		}
	}

}
