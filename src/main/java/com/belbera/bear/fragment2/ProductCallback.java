/*
 * Applies one page of products to QualitySupplyFragment. requestType records which action started
 * the load: 1 for a header pull, -1 for a footer pull, and 0 for the initial, tab or category
 * load, which touches no refresh indicator. Page 1 replaces the product list and later pages
 * append.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class ProductCallback extends AjaxCallBack
{
	final QualitySupplyFragment fragment;
	private final int requestType;

	ProductCallback(QualitySupplyFragment goodssupplyfragment, int i)
	{
		fragment = goodssupplyfragment;
		requestType = i;
	}

	@Override
	public void onSuccess(Object t)
	{
		String s = (String)t;
		parseProducts(s);
	}


	public void parseProducts(String s)
	{
		super.onSuccess(s);
		try
		{
			Gson gson = new Gson();
			ResultEntity entity = gson.fromJson(s, ResultEntity.class);
			Object msgObj = entity.getContent();
			// The content array is turned back into text and parsed again into the product list.
			List<ForEarnBean> forItems = gson.fromJson(msgObj.toString(), new ProductTypeToken(this).getType());
			if (fragment.page == 1)
			{
				fragment.products.clear();
				fragment.products.addAll(forItems);
			} else
			{
				fragment.products.addAll(forItems);
			}
			fragment.productAdapter.notifyDataSetChanged();
			if (requestType == 1)
			{
				fragment.refreshView.onHeaderRefreshComplete();
			}else
			{
				if (requestType == -1)
				{
					fragment.refreshView.onFooterRefreshComplete();
				}
			}
		} catch (Exception e)
		{
			if (requestType == 1)
			{
				// For a header pull, a failed parse sets header state 1 and shows an end-of-data
				// toast rather than an error.
				fragment.refreshView.setHeaderState(1);
				ToastUtil.showToast("数据加载完毕！");
			}else
			{
				if (requestType == -1)
				{
					fragment.refreshView.onFooterRefreshComplete();
					ToastUtil.showToast("网络请求失败！");
				}
			}
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);
		if (requestType == 1)
		{
			fragment.refreshView.setHeaderState(1);
		}else 
		{
			if (requestType == -1)
			{
				fragment.refreshView.onFooterRefreshComplete();
			}
		}
		ToastUtil.showToast("网络请求失败！");
	}

}
