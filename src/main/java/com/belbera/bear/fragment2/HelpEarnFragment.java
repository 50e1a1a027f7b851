/*
 * Shows a help list, a contact number label and a swipe-to-refresh wrapper, and loads help items
 * page by page from the API, drawing each one as a question with a banner image. onCreateView
 * builds the views, configures the FinalBitmap image cache, creates the list and adapter, then
 * requests the recommend task. Paging state (page, pageSize, loading) and the item list are
 * package-private, so the listener and callback objects that receive this fragment can read and
 * change them. A long press on the number copies it to the clipboard and opens the target app when
 * it is installed.
 */
package com.belbera.bear.fragment2;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.microbusiness.MicroBMainActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.microbusiness.HelpEarnBean;
import com.belbera.bear.bean.microbusiness.WeixinNumBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.AppUtil;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.ScaleImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

@SuppressLint("InflateParams")
public class HelpEarnFragment extends Fragment implements View.OnLongClickListener{
	TextView weixinText;
	SwipeRefreshLayout swipeRefresh;
	private ListView helpList;

	List<WeixinNumBean> weixinNums;
	
	View footView;
	TextView footText;
	LinearLayout footLoading;
	
	/**
	 * Cleared whenever the adapter binds the last row.
	 */
	boolean loading = false;
	int page = 1;
	int pageSize = 10;
	
	ArrayList<HelpEarnBean> helpItems;
	HelpAdapter adapter;
	private FinalBitmap imageLoader;
	private LayoutInflater inflater;	
	private List<String> installedPackages;
	
	private String pageName = "HelpEarnFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.help_maker_fragment, null);
		initViews(view);
		// The image loader must exist before any row is bound, because getView calls
		// imageLoader.display for every item.
		imageLoader = FinalBitmap.create(getActivity());
		imageLoader.configDiskCacheSize(10 * 1024);
		imageLoader.configDiskCachePath(Environment.getExternalStorageDirectory()
				+ App.appDir);
		// initList needs helpList from initViews, so these two calls cannot be swapped.
		initList();
		loadHelpEarn();
		this.inflater=inflater;
		return view;
	}
	public void onDestroy(){
		super.onDestroy();
		try {
			if(installedPackages!=null){
				installedPackages.clear();
			}
			if(helpItems!=null){
				helpItems.clear();
			}
			// A null helpList or imageLoader throws into the empty catch and skips the rest of the
			// cleanup.
			helpList.setAdapter(null);
			helpList=null;
			
			imageLoader.clearCache();
			imageLoader.clearDiskCache();
			System.gc();
		} catch (Exception e) {
		}
	}
	
	private void loadHelpEarn(){
		// Uses fixed arguments rather than page and pageSize, so this request does not change with
		// paging.
		ApiClient.getInstance().getRecommendTask("47", "1", "10",
                new WeixinNumCallback(this));
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
        if (getActivity().isFinishing()) {
            Picasso.with(getActivity()).cancelTag(this); //用户从该页面退出的时候，取消未完成的任务
        }
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
	
	private void initViews(View rootView){
		weixinText = (TextView) rootView.findViewById(R.id.weixinnum);
		swipeRefresh=(SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
		helpList=(ListView) rootView.findViewById(R.id.helplistview);
		weixinNums = new ArrayList<WeixinNumBean>();
		
		weixinText.setOnLongClickListener(this);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshHandler(this));
		swipeRefresh.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		
		footView = View.inflate(getActivity(), R.layout.footrefreshview, null);
		footLoading=(LinearLayout) footView.findViewById(R.id.footloadinglayout);
		footText=(TextView) footView.findViewById(R.id.foottv);
		footView.setVisibility(View.INVISIBLE);
		helpList.setOnScrollListener(new LoadMoreScrollListener(this));
	}
	
	private void initList() {
		helpItems=new ArrayList<HelpEarnBean>();
		// false tells the callback that this is the initial load and not a load-more.
		loadPage(false);
		adapter=new HelpAdapter();
		helpList.setAdapter(adapter);
		helpList.setOnItemClickListener(new HelpItemClickListener(this));
	}
	
	void loadPage(boolean isLoadMore){
		// page and pageSize are read at call time, so a caller must update page before calling
		// this.
		ApiClient.getInstance().getHelpMake(page,pageSize,new HelpEarnCallback(this,isLoadMore));
	}
	
	class HelpAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return helpItems.size();
		}

		@Override
		public Object getItem(int position) {
			return helpItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HelpViewHolder holder;
			// Rows are recycled: the holder built on first inflation is stored as the tag and
			// reused for later positions.
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.help_make_item,
						null);
				holder = new HelpViewHolder();
				holder.text=(TextView) convertView.findViewById(R.id.help_make_info);
				holder.image=(ScaleImageView) convertView.findViewById(R.id.helpbanner);
				convertView.setTag(holder);
			} else {
				holder = (HelpViewHolder) convertView.getTag();
			}

			if (position == helpItems.size() - 1) {
				loading = false;
			}

			HelpEarnBean bean=helpItems.get(position);
			// Concatenating with "" turns the value into a String, so a null question shows as the
			// text "null".
			holder.text.setText(bean.getQuestion()+"");
			
			imageLoader.display(holder.image, bean.getImg()); 
			// Rows inflated without a parent carry no list layout params, so full width and
			// content height are set on each bind.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			return convertView;
		}
		
		class HelpViewHolder{
			TextView text;
			ScaleImageView image;
		}
	}
	
	
	/**
	 * Only the number label is handled; other ids fall through. Returning false leaves the long
	 * press unconsumed.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		case R.id.weixinnum:
			MicroBMainActivity.getInstance().logOperation("HelpEarnFragment", "click", "微商学院底部微信按钮", "微商学院底部微信按钮");
			if (isAppInstalled("com.tencent.mm")) {
				// Above API level 11 the ClipData clipboard is used. Level 11 and below take the
				// older text clipboard.
				if (Build.VERSION.SDK_INT > 11) {
					ClipboardManager clip = (ClipboardManager) getActivity()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clipdata = ClipData.newPlainText("label", weixinText.getText());
					clip.setPrimaryClip(clipdata);
				} else {
					android.text.ClipboardManager clip = (android.text.ClipboardManager) getActivity()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(weixinText.getText());
				}
				ToastUtil.showToast("微信号已复制," + "正在跳转至微信");

				Intent intent = getActivity().getPackageManager()
						.getLaunchIntentForPackage("com.tencent.mm");
				startActivity(intent);
			} else {
				ToastUtil.showToast("您没有安装微信，请去微信官方下载正版微信");
			}
			break;

		default:
			break;
		}
		return false;
	}
	
	/**
	 * The installed package list is fetched on first use and then reused, so an app installed
	 * later is not seen by this fragment instance.
	 */
	public boolean isAppInstalled(String packageName) {
		if (installedPackages == null) {
			installedPackages = AppUtil.getInstalledPackages(getActivity());
		}
		return AppUtil.isPackageInstalled(getActivity(), packageName,
				installedPackages);
	}
	
    
}
