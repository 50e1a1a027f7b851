/*
 * Shows the seller account page: an order count and balance fetched through MyAccountCallback, a
 * cart badge, and five rows that open web pages or the cart. On each resume it reads the cached
 * cart items, joins their ids and asks the server for their state. It also reloads the account
 * info when App.userId is not empty. The volume and reward fields are written by MyAccountCallback
 * and reused in the my_count URL and in redraws after a failure.
 */
package com.belbera.bear.fragment2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.microbusiness.MicroBMainActivity;
import com.belbera.bear.activity.microbusiness.MicroWebviewActivity;
import com.belbera.bear.activity.microbusiness.MyOrderwebActivity;
import com.belbera.bear.activity.microbusiness.ShopCarActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.belbera.bear.bean.microbusiness.ShopCartItemBean;
import com.belbera.bear.cache.CacheStore;
import com.belbera.bear.main.App;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyAccountFragment extends Fragment implements View.OnClickListener {
	// 我的账户
	private RelativeLayout myCountLayout;
	// 全部订单
	private RelativeLayout allOrderLayout;
	// 购物车
	private RelativeLayout buyCarLayout;
	// 客服中心
	private RelativeLayout customerCenterLayout;
	// 卖家须知
	private RelativeLayout customerNoticeLayout;
	//是否显示界面信息
	private LinearLayout showLayout;
	
	
	private TextView volumeText, rewardText;

	/**
	 * Package-visible so MyAccountCallback can store parsed values; the 0 defaults are what a
	 * failed first request redraws.
	 */
	String volume = "0", reward = "0";
	//友盟所用的Fragment页面标签
	private String pageName = "MyAccountFragment";

	/**
	 * Last msg split from the account reply; only a two-part result updates volume and reward.
	 */
	String[] splitValues;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_account_fragment, null);
		initViews(view);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		try {
			// If this read or the loop throws, the empty catch skips the cart update, but the
			// account request below still runs.
			shopCartItems = CacheStore.getInstance(getActivity()).getNewShopCartItems();
			if (shopCartItems.size() != 0) {
				// One item uses its id as is; two or more are joined with commas.
				if (shopCartItems.size() != 1) {
					// 每次重新拼接商品 id
					shopCartIds = "";
					for (int i = 0; i < shopCartItems.size(); i++) {
						shopCartIds = shopCartIds + shopCartItems.get(i).getItemid() + ",";
					}
					// Drops the trailing comma: ids 3, 5 and 8 build 3,5,8, which becomes 3,5,8.
					shopCartIds = shopCartIds.substring(0, shopCartIds.length() - 1);
				} else {
					shopCartIds = shopCartItems.get(0).getItemid() + "";
				}

				loadOrderItems(shopCartIds);
			} else {
				// With an empty cart the badge is hidden and no state request is sent.
				shopCarNumText.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}

		// An empty App.userId skips the account request, so volume and reward keep their current
		// values.
		if (!"".equals(App.userId)) {
			loadAccountInfo();
		}

	}

	/**
	 * 加载账户信息 打开界面时加载
	 */
	public void loadAccountInfo() {
		ApiClient api = ApiClient.getInstance();
		// The callback holds this fragment and writes volume, reward and the views when the reply
		// arrives.
		api.myOrderInfo(new MyAccountCallback(this));
	}

	/**
	 * Shared by every click branch; each branch replaces it before starting its activity.
	 */
	private Intent intent;
	private TextView shopCarNumText;

	private void initViews(View view) {
		myCountLayout = (RelativeLayout) view.findViewById(R.id.my_count);
		allOrderLayout = (RelativeLayout) view.findViewById(R.id.allorder);
		buyCarLayout = (RelativeLayout) view.findViewById(R.id.buycar);
		customerCenterLayout = (RelativeLayout) view.findViewById(R.id.custtomcenter);
		customerNoticeLayout = (RelativeLayout) view.findViewById(R.id.customnotice);

		showLayout = (LinearLayout) view.findViewById(R.id.show);
		volumeText = (TextView) view.findViewById(R.id.volume);
		rewardText = (TextView) view.findViewById(R.id.reward);
		shopCarNumText = (TextView) view.findViewById(R.id.shopcarnum);

		// 我的账户点击
		myCountLayout.setOnClickListener(this);
		// 全部订单点击
		allOrderLayout.setOnClickListener(this);
		// 购物车点击
		buyCarLayout.setOnClickListener(this);
		// 客户中心点击
		customerCenterLayout.setOnClickListener(this);
		// 卖家须知点击
		customerNoticeLayout.setOnClickListener(this);
	}

	/**
	 * @param accountVolume
	 *            有效订单数
	 * @param accountReward
	 *            账户余额
	 */
	protected void updateAccountInfo(String accountVolume, String accountReward) {
		volumeText.setText(accountVolume);
		// Appends the yuan sign and shrinks only that last character to half size, so reward 35.5
		// is shown as 35.5元.
		SpannableString spannableString = new SpannableString(accountReward + "元");
		spannableString.setSpan(new RelativeSizeSpan(0.5f), spannableString.length() - 1, spannableString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		rewardText.setText(spannableString);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		//我的账户--
		case R.id.my_count:
			MicroBMainActivity.getInstance().logOperation("MyAccountFragment", "click", "我的", "我的账户");
			intent = new Intent(getActivity(), MicroWebviewActivity.class);
			intent.putExtra("title", "我的账户");
			// The current volume is passed as ordernum, followed by the shared query string from
			// ApiClient.
			intent.putExtra("url", App.mainUrl + "weishop/html/orderreward.htm?ordernum=" + volume + "&"
					+ ApiClient.getInstance().queryString);
			
			startActivity(intent);
			break;
		// 全部订单
		case R.id.allorder:
			MicroBMainActivity.getInstance().logOperation("MyAccountFragment", "click", "我的", "我的订单");

			intent = new Intent(getActivity(), MyOrderwebActivity.class);
			intent.putExtra("title", "订单列表");
			intent.putExtra("url", App.mainUrl + "weishop/html/orderlist.htm?"+"type=0"+"&"+ ApiClient.getInstance().queryString);
			
			startActivity(intent);
			break;
		// 我的购物车
		case R.id.buycar:
			MicroBMainActivity.getInstance().logOperation("MyAccountFragment", "click", "我的", "我的购物车");
			intent = new Intent(getActivity(), ShopCarActivity.class);
			intent.putExtra("type", 1);
			// Empties the list held here before opening the cart screen; onResume reloads it from
			// the cache.
			if (shopCartItems.size() != 0) {
				shopCartItems.clear();
			}
			startActivity(intent);
			break;
		// 客服中心
		case R.id.custtomcenter:
			MicroBMainActivity.getInstance().logOperation("MyAccountFragment", "click", "我的", "客服中心");
			intent = new Intent(getActivity(), MicroWebviewActivity.class);
			intent.putExtra("title", "客服中心");
			intent.putExtra("url", App.mainUrl + "weishop/html/callcenter.htm" + "?"
					+ ApiClient.getInstance().queryString);
			startActivity(intent);
			break;
		
		case R.id.customnotice:
			MicroBMainActivity.getInstance().logOperation("MyAccountFragment", "click", "我的", "卖家须知");
			intent = new Intent(getActivity(), MicroWebviewActivity.class);
			intent.putExtra("title", "卖家须知");
			intent.putExtra("url", App.mainUrl + "weishop/html/instruction.htm" + "?"
					+ ApiClient.getInstance().queryString);
			
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Assigned in onResume from the cache and read again by the cart click.
	 */
	List<ShopCartItemBean> shopCartItems;

	/**
	 * Comma-joined ids, rebuilt on each resume and sent to getItemState.
	 */
	private String shopCartIds = "";

	// 加载购物车商品状态
	private void loadOrderItems(String shopCartIds) {
		ApiClient apiClient = ApiClient.getInstance();
		// The reply is handed to an EarnListCallback built with this fragment.
		apiClient.getItemState(shopCartIds, new EarnListCallback(this));
	}

	List<ForEarnBean> forEarnItems;
}
