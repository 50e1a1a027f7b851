/*
 * Shows a product circle screen with three top tabs, each backed by a child fragment placed in the
 * com_cir_fra container through the activity's fragment manager. initViews, called from
 * onCreateView, reads the UserSale argument and replaces the container's content with either the
 * third-tab fragment (value 3) or the first-tab GoodsFragment. Later switches, from a tab click or
 * from showTab, hide every child already created, then add the chosen one on first use or show it
 * again, so each child keeps its state while hidden. Each switch also restyles the three labels
 * and disables the active one. A static instance field lets other code reach the instance whose
 * view was built most recently.
 */
package com.belbera.bear.fragment2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.microbusiness.MicroBMainActivity;
import com.umeng.analytics.MobclickAgent;

public class CommunityCircleFragment extends Fragment implements View.OnClickListener {

	/**
	 * Layout inflated in onCreateView; initViews looks up the three tab labels in it, so it must
	 * be assigned before initViews runs.
	 */
	private View rootView;
	/** 商品圈的标题控件 **/
	private TextView goodsRecomText, qualitySupplyText, memberMonopolyText;
	/** 商品推荐 **/
	private GoodsFragment goodsRecomFragment;
	/** 优质货源 **/ 
	private QualitySupplyFragment2 qualitySupplyFragment;
	/**中央选货**/
	private QualitySupplyFragment memberMonopolyFragment;
	
	/**
	 * Reassigned in onCreateView to whichever instance last built its view, so getInstance can
	 * return an instance created elsewhere rather than a new one.
	 */
	public static CommunityCircleFragment instance;

	// 获取单例
	public static CommunityCircleFragment getInstance() {
		// Creates an instance only when none is stored yet; the new fragment is not attached to
		// anything here.
		if (instance == null) {
			instance = new CommunityCircleFragment();
		}
		return instance;
	}

	// 友盟
	private String pageName = "ComCirFragment";
	// 初始选中的标签
	private int tabIndex = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Points the shared reference at this instance, whose views are about to exist.
		instance = this;
		// Inflated without a parent, so the container's layout parameters are not applied to the
		// root view.
		rootView = inflater.inflate(R.layout.fragment_com_circle, null);
		initViews();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page timing begun in onResume; both calls must use the same page
		// name.
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	// 更改商品圈的三个选择,用户展示相应fragment
	public void showTab(int index) {
		// Needs an attached activity, since getActivity() returns null otherwise and this call
		// throws.
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Every created child is hidden first so only the one chosen below stays visible; an index
		// other than 2 or 3 commits with all children hidden and the labels unchanged.
		hideFragments(transaction);

		// Index 2 selects the middle tab, backed by QualitySupplyFragment2, with the same styling
		// as the quality_supply click branch.
		if (index == 2) {
			// Adds the child only on first use; afterwards it is shown again with its earlier
			// state.
			if (qualitySupplyFragment == null) {
				qualitySupplyFragment = new QualitySupplyFragment2();
				transaction.add(R.id.com_cir_fra, qualitySupplyFragment);
			} else {
				transaction.show(qualitySupplyFragment);
			}
			goodsRecomText.setBackgroundResource(R.drawable.goods_recom3);
			goodsRecomText.setTextColor(getActivity().getResources().getColor(R.color.orange));
			qualitySupplyText.setTextColor(getActivity().getResources().getColor(R.color.white));
			qualitySupplyText.setBackgroundResource(R.drawable.qs_bac4);
			memberMonopolyText.setBackgroundResource(R.drawable.quality_supply4);
			memberMonopolyText.setTextColor(getActivity().getResources().getColor(R.color.orange));
			goodsRecomText.setEnabled(true);
			// Disabling the active label blocks a repeat click on the tab already shown.
			qualitySupplyText.setEnabled(false);
			memberMonopolyText.setEnabled(true);

		}else if(index == 3){
			// Index 3 selects the third tab, backed by QualitySupplyFragment, styled like the
			// Member_monopoly click branch.
			if (memberMonopolyFragment == null) {
				memberMonopolyFragment = new QualitySupplyFragment();
				transaction.add(R.id.com_cir_fra, memberMonopolyFragment);
			} else {
				transaction.show(memberMonopolyFragment);
			}
			memberMonopolyText.setBackgroundResource(R.drawable.quality_supply3);			
			memberMonopolyText.setTextColor(getActivity().getResources().getColor(R.color.white));
			goodsRecomText.setBackgroundResource(R.drawable.goods_recom3);
			goodsRecomText.setTextColor(getActivity().getResources().getColor(R.color.orange));
			qualitySupplyText.setTextColor(getActivity().getResources().getColor(R.color.orange));
			qualitySupplyText.setBackgroundResource(R.drawable.qs_bac3);
			goodsRecomText.setEnabled(true);
			qualitySupplyText.setEnabled(true);
			memberMonopolyText.setEnabled(false);
		}
		// Unlike commit, this does not throw after the activity has saved its state, but the
		// change may then be lost when the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	// 初始化商品圈标签
	private void initViews() {
		goodsRecomText = (TextView) rootView.findViewById(R.id.goods_recom);
		goodsRecomText.setOnClickListener(this);
		qualitySupplyText = (TextView) rootView.findViewById(R.id.quality_supply);
		qualitySupplyText.setOnClickListener(this);
		memberMonopolyText = (TextView) rootView.findViewById(R.id.Member_monopoly);
		memberMonopolyText.setOnClickListener(this);
		// 接受其他 Fragment 传来的标签序号
		try {
			// getArguments() is null when no arguments were set, which throws here, and the empty
			// catch then keeps the default 1; any value other than 3 leads to the first tab.
			tabIndex = getArguments().getInt("UserSale", 1);
		} catch (Exception e) {

		}
		// 序号为3时显示会员专供，否则显示爆款推荐
		if (tabIndex == 3) {
			// Only the third child is created; replace removes whatever the container held, and
			// the other two references are cleared so later switches build them afresh.
			memberMonopolyFragment = new QualitySupplyFragment();
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.com_cir_fra, memberMonopolyFragment);
			goodsRecomFragment = null;
			qualitySupplyFragment = null;
			transaction.show(memberMonopolyFragment);
			// Plain commit, which throws if the activity has already saved its state.
			transaction.commit();
			memberMonopolyText.setBackgroundResource(R.drawable.quality_supply3);
			memberMonopolyText.setTextColor(getActivity().getResources().getColor(R.color.white));
			goodsRecomText.setBackgroundResource(R.drawable.goods_recom3);
			goodsRecomText.setTextColor(getActivity().getResources().getColor(R.color.orange));
			qualitySupplyText.setTextColor(getActivity().getResources().getColor(R.color.orange));
			qualitySupplyText.setBackgroundResource(R.drawable.qs_bac3);
			goodsRecomText.setEnabled(true);
			qualitySupplyText.setEnabled(true);
			memberMonopolyText.setEnabled(false);
		} else {
			// The first-tab path creates GoodsFragment and leaves the label styling at the
			// layout's initial values.
			goodsRecomFragment = new GoodsFragment();
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.com_cir_fra, goodsRecomFragment);
			qualitySupplyFragment = null;
			memberMonopolyFragment = null;
			transaction.show(goodsRecomFragment);
			transaction.commit();
		}
	}

	// 隐藏所有子 Fragment
	public void hideFragments(FragmentTransaction transaction) {
		// Null checks skip children not created yet; hide only queues operations on the caller's
		// transaction, which the caller must commit.
		if (goodsRecomFragment != null) {
			transaction.hide(goodsRecomFragment);
		}
		if (qualitySupplyFragment != null) {
			transaction.hide(qualitySupplyFragment);
		}
		if (memberMonopolyFragment != null) {
			transaction.hide(memberMonopolyFragment);
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch logs the click through the main activity, repeats the hide-then-add-or-show
		// sequence for its tab, commits, and restyles the labels.
		switch (v.getId()) {
		// This branch is the only path in this class that returns to GoodsFragment after start-up,
		// since showTab handles only indexes 2 and 3.
		case R.id.goods_recom:	//爆款推荐
			//并且发送log日志
			 MicroBMainActivity.getInstance().logOperation("ComCirFragment",
			 "onclick", "商品圈  爆款推荐", "顶部爆款推荐");
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			hideFragments(transaction);
			if (goodsRecomFragment == null) {
				goodsRecomFragment = new GoodsFragment();
				transaction.add(R.id.com_cir_fra, goodsRecomFragment);
			} else {
				transaction.show(goodsRecomFragment);
			}
			// Plain commit here, unlike the commitAllowingStateLoss in showTab, so it throws if
			// the activity has already saved its state.
			transaction.commit();
			goodsRecomText.setBackgroundResource(R.drawable.goods_recom);
			qualitySupplyText.setBackgroundResource(R.drawable.qs_bac3);
			goodsRecomText.setTextColor(getActivity().getResources().getColor(R.color.white));
			qualitySupplyText.setTextColor(getActivity().getResources().getColor(R.color.orange));
			memberMonopolyText.setBackgroundResource(R.drawable.quality_supply4);
			memberMonopolyText.setTextColor(getActivity().getResources().getColor(R.color.orange));
			goodsRecomText.setEnabled(false);
			memberMonopolyText.setEnabled(true);
			qualitySupplyText.setEnabled(true);
			break;
			
			
		case R.id.quality_supply:  	//优质货源
			MicroBMainActivity.getInstance().logOperation("ComCirFragment",
					"onclick", "商品圈  优质货源", "顶部优质货源");
			FragmentManager fm1 = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction1 = fm1.beginTransaction();
			hideFragments(transaction1);
			if (qualitySupplyFragment == null) {
				qualitySupplyFragment = new QualitySupplyFragment2();
				transaction1.add(R.id.com_cir_fra, qualitySupplyFragment);
			} else {
				transaction1.show(qualitySupplyFragment);
			}
			transaction1.commit();
			goodsRecomText.setBackgroundResource(R.drawable.goods_recom3);
			goodsRecomText.setTextColor(getActivity().getResources().getColor(R.color.orange));
			qualitySupplyText.setTextColor(getActivity().getResources().getColor(R.color.white));
			qualitySupplyText.setBackgroundResource(R.drawable.qs_bac4);
			memberMonopolyText.setBackgroundResource(R.drawable.quality_supply4);
			memberMonopolyText.setTextColor(getActivity().getResources().getColor(R.color.orange));
			goodsRecomText.setEnabled(true);
			qualitySupplyText.setEnabled(false);
			memberMonopolyText.setEnabled(true);
			break;
			
		case R.id.Member_monopoly:  	//会员专供(中台选货)
			MicroBMainActivity.getInstance().logOperation("ComCirFragment",
					"onclick", "商品圈  会员专供", "顶部会员专供");
			FragmentManager fm2 = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction2 = fm2.beginTransaction();
			hideFragments(transaction2);
			if (memberMonopolyFragment == null) {
				memberMonopolyFragment = new QualitySupplyFragment();
				transaction2.add(R.id.com_cir_fra, memberMonopolyFragment);
			} else {
				transaction2.show(memberMonopolyFragment);
			}
			transaction2.commit();
			memberMonopolyText.setBackgroundResource(R.drawable.quality_supply3);
			memberMonopolyText.setTextColor(getActivity().getResources().getColor(R.color.white));
			goodsRecomText.setBackgroundResource(R.drawable.goods_recom3);
			goodsRecomText.setTextColor(getActivity().getResources().getColor(R.color.orange));
			qualitySupplyText.setTextColor(getActivity().getResources().getColor(R.color.orange));
			qualitySupplyText.setBackgroundResource(R.drawable.qs_bac3);
			goodsRecomText.setEnabled(true);
			qualitySupplyText.setEnabled(true);
			memberMonopolyText.setEnabled(false);
			break;

		default:
			break;
		}
	}

	// Fragment 销毁时解除引用
	@Override
	public void onDestroy() {
		// Clears the first two child references; memberMonopolyFragment keeps its reference.
		super.onDestroy();
		qualitySupplyFragment = null;
		goodsRecomFragment = null;
	}
}
