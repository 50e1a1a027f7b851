/*
 * Statistics screen. onCreateView inflates the layout, initViews binds ten text views and then
 * requests user statistics, and CountCallback later calls showData with the decoded ShiTuBean.
 * Page start and end are reported to MobclickAgent on resume and pause.
 */
package com.belbera.bear.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.ShiTuBean;
import com.belbera.bear.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

public class CountFragment extends Fragment{

	private TextView incomeView;
	private TextView dayIncomeView;
	private TextView totalIncomeView;
	private TextView exchangeIncomeView;
	private TextView currentMoneyView;
	private TextView taskCountView;
	private TextView exchangeCountView;
	private TextView oneAgentView;
	private TextView twoAgentView;
	private TextView getMoneyView;
	/**
	 * Page key sent to MobclickAgent; onResume and onPause use the same value so the start and end
	 * events pair up.
	 */
	private String pageName = "MyCountFragment";
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mycount_fragment, null);
		initViews(rootView);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
	private void initViews(View rootView){
		incomeView = (TextView) rootView.findViewById(R.id.count_tv1);
		dayIncomeView = (TextView) rootView.findViewById(R.id.count_tv2);
		totalIncomeView = (TextView) rootView.findViewById(R.id.count_tv3);
		exchangeIncomeView = (TextView) rootView.findViewById(R.id.count_tv4);
		currentMoneyView = (TextView) rootView.findViewById(R.id.count_tv5);
		taskCountView = (TextView) rootView.findViewById(R.id.count_tv6);
		exchangeCountView = (TextView) rootView.findViewById(R.id.count_tv7);
		oneAgentView = (TextView) rootView.findViewById(R.id.count_tv8);
		twoAgentView = (TextView) rootView.findViewById(R.id.count_tv9);
		getMoneyView = (TextView) rootView.findViewById(R.id.count_tv10);
		// The request goes out only after every view field is bound, because showData writes to
		// all of them when the response arrives.
		loadData();
	}
	private void loadData(){
		ApiClient.getInstance().userStatistics(new CountCallback(this));
	}
	/**
	 * Called by CountCallback on a successful response; it assumes initViews has already run.
	 */
	void showData(ShiTuBean shituBean){
		// The total-income line comes from the locally stored "money" setting, not from the
		// response. Every other field is a bean value followed by a unit: yuan for amounts, times
		// for counts, people for the two agent counts.
		String totalMoney = SettingsStore.getSettingOrEmpty("money");
		incomeView.setText("总收入: "+totalMoney+"元");
		dayIncomeView.setText(shituBean.getDayMoney()+"元");
		totalIncomeView.setText(shituBean.getTotalMoney()+"元");
		exchangeIncomeView.setText(shituBean.getExchangeMoney()+"元");
		currentMoneyView.setText(shituBean.getCurrentMoney()+"元");
		taskCountView.setText(shituBean.getTaskNum()+"次");
		exchangeCountView.setText(shituBean.getExchangeNum()+"次");
		oneAgentView.setText(shituBean.getOneAgent()+"人");
		twoAgentView.setText(shituBean.getTwoAgent()+"人");
		getMoneyView.setText(shituBean.getGetMoney()+"元");
	}
}
