/*
 * Processes one page of the GoodsFragment feed. A page-1 reply replaces the list and later pages
 * append. The footer offers its load-more text only when the reply filled a whole page, and the
 * refresh flag decides whether the swipe spinner is stopped. If the reply does not parse, the raw
 * JSON's code and msg choose between a forced logout, an account-disabled dialog and a failure
 * toast. After a good reply, a one-time guide dialog may be shown.
 */
package com.belbera.bear.fragment2;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.activity.microbusiness.MicroBMainActivity;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.microbusiness.ComCirBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.belbera.bear.view.GuideDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ComCircleCallback extends AjaxCallBack
{
	final GoodsFragment fragment;
	private final boolean refresh;

	ComCircleCallback(GoodsFragment goodsfragment, boolean flag)
	{
		fragment = goodsfragment;
		refresh = flag;
	}


	@Override
	public void onSuccess(Object t)
	{
		String result = (String)t; 
		parseResult(result);
	}


	@SuppressWarnings("unchecked")
	public void parseResult(String result)
	{
		super.onSuccess(result);
		
		Gson gson = new Gson();
		try
		{
			ResultEntity entity = gson.fromJson(result,ResultEntity.class);
			Object msgObj = entity.getContent();
			// The content array is turned back into text and parsed a second time into the
			// list.
			List<ComCirBean> comCirBeans = gson.fromJson(msgObj.toString(), new ComCircleTypeToken(this).getType());
			if(fragment.page == 1)
			{
				fragment.items.clear();
				fragment.items.addAll(comCirBeans);
				// The footer is added once, when the first page holds exactly 10 rows.
				if(fragment.items.size() == 10 && fragment.listView.getFooterViewsCount() == 0)
				{
					fragment.listView.addFooterView(fragment.footView);
				}
			}else
			{
				fragment.items.addAll(comCirBeans);
			}
			fragment.adapter.notifyDataSetChanged();
			if(refresh)
			{
				fragment.refreshLayout.setRefreshing(false);
			}
			
			// A short page means nothing is left: with pageSize 10 and 7 rows returned the footer
			// hides, while 10 rows swap footLayout back to footText.
			if(comCirBeans.size() < fragment.pageSize)
			{
				fragment.footView.setVisibility(View.GONE);
			}else
			{
				fragment.footView.setVisibility(View.VISIBLE);
				fragment.footText.setVisibility(View.VISIBLE);
				fragment.footLayout.setVisibility(View.GONE);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				JSONObject json = new JSONObject(result);
				// getString throws JSONException when the key is missing or the body is not JSON,
				// which skips every message branch below.
				String code = json.getString("code"); 
				if(code != null && code.equals("Failure"))
				{
					String msg = json.getString("msg");
					if(msg != null && msg.equals("不是当前设备"))
					{	
						App.logoutOnOtherDevice(fragment.getActivity());
					}else if(msg != null && msg.equals("帐号被禁用"))
					{
						CustomDialog.getInstance(fragment.getActivity(), R.layout.dialog_accounterror_layout, R.style.dialog_untran).show();
					}else
					{
						ToastUtil.showToast("网络请求失败!");
					}
				}else
				{
					ToastUtil.showToast("网络请求失败!");
				}
			} catch (JSONException e1)
			{
				e1.printStackTrace();
			}
			if(fragment.items == null)
			{
				fragment.items = new ArrayList<ComCirBean>();
			}
			if(refresh)
			{
				fragment.refreshLayout.setRefreshing(false);
			}
			fragment.footView.setVisibility(View.GONE);
			// With at least 10 rows already listed, this branch reports that all data has been
			// loaded.
			if(fragment.items.size() >= 10)
			{
				ToastUtil.showToast("数据加载完毕");
			}
			// Returning here keeps the guide dialog below from running after an error.
			return;
		}
		try
		{
			if(SettingsStore.getIntSetting("IsFirstMicro") == -1 && MicroBMainActivity.getInstance().page == 0)
			{
				// The hint is the fourth '&'-separated part of the first item's recObject. An
				// empty list or fewer parts throws, the empty catch absorbs it, and IsFirstMicro
				// keeps its old value, so the guide is tried again next time.
				GuideDialog.getInstance(fragment.getActivity(), R.layout.dialog_guide_com_circle, R.style.dialog_untran).setGuideStep(0, fragment.items.get(0).getRecObject().split("&")[3]).show();
				SettingsStore.saveIntSetting("IsFirstMicro", 1);
			}
		} catch (Exception e)
		{
		}
		
	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg)
	{
		super.onFailure(t, strMsg, errorMsg);
		if(refresh)
		{
			fragment.refreshLayout.setRefreshing(false);
		}
		try {
			CustomDialog.getInstance(fragment.getActivity(), R.layout.dialog_neterror_layout, R.style.dialog_untran).setListener(fragment).show();
		} catch (Exception e) {
		}
	}
	
}
