/*
 * Opens a web view activity for the tapped question, with a detail URL built from the item's
 * answer value and the first WeChat number loaded into HelpEarnFragment.
 */
package com.belbera.bear.fragment2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.activity.microbusiness.MicroWebviewActivity;
import com.belbera.bear.main.App;

/**
 * 点击问题时打开问题详情页
 */
class HelpItemClickListener implements AdapterView.OnItemClickListener {
	final HelpEarnFragment fragment;

	HelpItemClickListener(HelpEarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> paret, View view, int pos, long id) {
		
		try{
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), MicroWebviewActivity.class);
			intent.putExtra("title", "问题详情");
			// The postid in the URL is taken from getAnswer() of the item at pos.
			intent.putExtra(
					"url",
					App.mainUrl + "weishop/PostDetail.aspx?postid="
							+ fragment.helpItems.get(pos).getAnswer());
			// Any exception here, such as weixinNums being null or empty, is swallowed by the
			// catch and nothing opens.
			intent.putExtra("weixinnum", fragment.weixinNums.get(0).getName() + "");
			fragment.startActivity(intent);
		}catch (Exception e){
			
		}
	}
}
