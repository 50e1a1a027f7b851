/*
 * Home panel of five tiles, each opening a screen with extras chosen by which tile was tapped.
 * initViews finds the tiles, makes this fragment their click listener and, when HomeActivity flags
 * a large screen, replaces the inner layouts' parameters to add margins. onClick picks the target
 * activity and extras from the tapped view's id, logs the tap through HomeActivity.instance, then
 * starts the activity. onResume and onPause report page start and end to the analytics agent under
 * pageName.
 */
package com.belbera.bear.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.belbera.bear.R;
import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.activity.microbusiness.MeCenterActivity;
import com.belbera.bear.activity.microbusiness.MicroBMainActivity;
import com.belbera.bear.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

public class MicroBusinessFragment extends Fragment implements View.OnClickListener{
	
	private View rootView;
	private RelativeLayout mineButton;
	private RelativeLayout comCircleButton;
	private RelativeLayout needOrderButton;
	private RelativeLayout helpEarnButton;
	private LinearLayout memberButton;
	private LinearLayout mineLinearLayout;
	private LinearLayout comCircleLinearLayout;
	private LinearLayout needOrderLinearLayout;
	private LinearLayout helpEarnLinearLayout;
	/**
	 * Name reported to analytics; the same text is the first argument of each logOperation call in
	 * onClick.
	 */
	private String pageName="MicroBusFragment";
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_micro_business, null);
		initViews();
		return rootView;
	}
	
	private void initViews(){
		mineButton = (RelativeLayout) rootView.findViewById(R.id.main_mine);
		comCircleButton = (RelativeLayout) rootView.findViewById(R.id.main_com_circle);
		needOrderButton = (RelativeLayout) rootView.findViewById(R.id.main_need_order);
		helpEarnButton = (RelativeLayout) rootView.findViewById(R.id.main_help_earn);
		mineLinearLayout = (LinearLayout) rootView.findViewById(R.id.main_mine_ll);
		comCircleLinearLayout = (LinearLayout) rootView.findViewById(R.id.main_com_circle_ll);
		needOrderLinearLayout = (LinearLayout) rootView.findViewById(R.id.main_need_order_ll);
		helpEarnLinearLayout = (LinearLayout) rootView.findViewById(R.id.main_help_earn_ll);
		memberButton = (LinearLayout) rootView.findViewById(R.id.main_member);
		mineButton.setOnClickListener(this);
		comCircleButton.setOnClickListener(this);
		needOrderButton.setOnClickListener(this);
		helpEarnButton.setOnClickListener(this);
		memberButton.setOnClickListener(this);
		
		// RelativeLayout.LayoutParams with match_parent replace the XML parameters of these inner
		// layouts, size included. One params object is shared by each pair: the help-earn and mine
		// layouts get a bottom margin from DensityUtil.dip2px of 30.0F, and the other two a top
		// margin from 40.0F.
		if(HomeActivity.isLargeScreen){
			LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			params1.bottomMargin =DensityUtil.dip2px(getActivity(), 30.0F);
			helpEarnLinearLayout.setLayoutParams(params1);
			mineLinearLayout.setLayoutParams(params1);
			
			LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			params2.topMargin = DensityUtil.dip2px(getActivity(), 40.0F);
			comCircleLinearLayout.setLayoutParams(params2);
			needOrderLinearLayout.setLayoutParams(params2);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	};

	@Override
	public void onClick(View v) {
		Intent intent=null;
		// The four shop tiles open MicroBMainActivity and differ only in the page extra (3 for
		// main_mine, then 0, 1 and 2) with a boolean type of false. The member tile opens
		// MeCenterActivity with an int type of 0 instead.
		switch (v.getId()) {
		case R.id.main_mine:
			intent = new Intent(getActivity(),MicroBMainActivity.class);
			intent.putExtra("page", 3);
			intent.putExtra("type", false);
			// Each case logs through the static HomeActivity.instance, so that activity must
			// already have been created.
			HomeActivity.instance.logOperation("MicroBusFragment","onclick",  "微商赚主页  我的店铺 ", "主页我的店铺");
			break;
		case R.id.main_com_circle:
			intent = new Intent(getActivity(),MicroBMainActivity.class);
			intent.putExtra("page", 0);
			intent.putExtra("type", false);
			HomeActivity.instance.logOperation("MicroBusFragment","onclick",  "微商赚主页  商品圈 ", "主页商品圈");
			break;
		case R.id.main_need_order:
			intent = new Intent(getActivity(),MicroBMainActivity.class);
			intent.putExtra("page", 1);
			intent.putExtra("type", false);
			HomeActivity.instance.logOperation("MicroBusFragment","onclick",  "微商赚主页  我要下单 ", "主页我要下单");
			break;
		case R.id.main_help_earn:
			intent = new Intent(getActivity(),MicroBMainActivity.class);
			intent.putExtra("page", 2);
			intent.putExtra("type", false);
			HomeActivity.instance.logOperation("MicroBusFragment","onclick",  "微商赚主页  微商学院 ", "主页微商学院");
			break;
		case R.id.main_member:
			intent = new Intent(getActivity(),MeCenterActivity.class);
			intent.putExtra("type", 0);
			HomeActivity.instance.logOperation("MicroBusFragment","onclick",  "微商赚主页  会员中心 ", "主页会员中心");
			break;
		default:
			break;
		}
		startActivity(intent);
	}
}
