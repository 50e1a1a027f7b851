/*
 * Paged list of post tasks with swipe-to-refresh and load-more. onCreateView builds the views;
 * initAdapter then creates posts, requests the first page and attaches PostListAdapter.
 * PostRefreshListener2 and PostListScrollListener change page and call loadPosts, and
 * PostItemClickListener2 reads posts. These helpers share the fragment's package-level fields:
 * posts, page, the footer views and the loading flag.
 */
package com.belbera.bear.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.PostTaskBean;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.LoadingDialogUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PostListFragment2 extends Fragment {

	ListView listView;
	List<PostTaskBean> posts;
	PostListAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	private View rootView;
	/**
	 * Fixed row height in pixels: 130 dp converted in initAdapter, and zero until then.
	 */
	private int itemHeight = 0;
	View footerView;
	TextView footLoadingText;
	LinearLayout footLoadingLayout;
	/**
	 * Set by the scroll listener when it asks for another page; getView clears it when the last
	 * post is bound.
	 */
	boolean loading = false;
	
	/**
	 * One-based page number sent with each request. The refresh listener resets it to 1, and the
	 * scroll listener increments it.
	 */
	int page = 1;
	/**
	 * Ten posts are requested per call; the scroll listener's threshold of 10 rows is a separate
	 * literal.
	 */
	int pageSize = 10;
	private String pageName = "UwPostFra";
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.post_fra, null);
		initViews();
		initAdapter();
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared list, cancels Picasso loads tagged with this fragment and detaches the
		// list's views; any exception from these steps is swallowed.
		try {
			if (posts!=null) {
				posts.clear();
			}
			Picasso.with(getActivity()).cancelTag(this);
			listView.removeAllViews();
		} catch (Exception e) {
		}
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
	}
	
	private void initViews(){
		try {
			// The loading dialog opens before the first request; an exception from showing it is
			// ignored.
			LoadingDialogUtil.show(getActivity(), "加载中，请稍候...");
		} catch (Exception e) {
		}
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
		listView = (ListView) rootView.findViewById(R.id.postlistview);
		footerView = View.inflate(getActivity(), R.layout.footrefreshview, null);
		footLoadingLayout = (LinearLayout) footerView.findViewById(R.id.footloadinglayout);
		footLoadingText = (TextView) footerView.findViewById(R.id.footloadtv);
		// The footer starts invisible. It is added before setAdapter, which older ListView
		// versions require for footer views.
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);
		listView.setOnScrollListener(new PostListScrollListener(this));
		refreshLayout.setOnRefreshListener(new PostRefreshListener2(this));
		refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
	}
	
	private void initAdapter(){
		// posts is created before the first request and before the adapter, whose getCount reads
		// it.
		posts = new ArrayList<PostTaskBean>();
		itemHeight = DensityUtil.dip2px(getActivity(), 130.0F);
		loadPosts(false);
		adapter = new PostListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PostItemClickListener2(this));
	}
	
	final void loadPosts(boolean fromReload){
		ApiClient.getInstance().getTaskPage("GetPostTask",page,pageSize,new PostTaskCallBack(this,fromReload));
	}
	class PostListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return posts.size();
		}

		@Override
		public Object getItem(int position) {
			return posts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// View-holder reuse: a new row is inflated and its child views are cached in the tag,
			// while a recycled row reads them back. Every field below must therefore be set on
			// each bind, or a previous post's values would show.
			ViewHolder holder = null;
			if (convertView==null) {
				convertView = View.inflate(getActivity(), R.layout.posttask_item, null);
				holder = new ViewHolder();
				holder.iconView = (ImageView) convertView.findViewById(R.id.posticon);
				holder.titleView = (TextView) convertView.findViewById(R.id.post_title);
				holder.shareTotalView = (TextView) convertView.findViewById(R.id.postsharetotal);
				holder.readTotalView = (TextView) convertView.findViewById(R.id.postreadtotal);
				holder.timeView = (TextView) convertView.findViewById(R.id.post_time);
				holder.peopleView = (TextView) convertView.findViewById(R.id.postitem_people);
				holder.tagIcon = (ImageView) convertView.findViewById(R.id.post_tag);
				holder.qzoneIcon = (ImageView) convertView.findViewById(R.id.postqzone);
				holder.weixinIcon = (ImageView) convertView.findViewById(R.id.postweixincircle);
				holder.shareDescView = (TextView) convertView.findViewById(R.id.post_share_desc);
				holder.rewardView = (TextView) convertView.findViewById(R.id.fir_share_reward);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Binding the last post re-enables load-more; with 10 posts this happens at position
			// 9.
			if (position==posts.size()-1) {
				loading = false;
			}
			PostTaskBean task = posts.get(position);
			holder.titleView.setText(task.getTitle());
			holder.shareTotalView.setText(task.getTotalPrice()+"元");
			holder.readTotalView.setText(task.getShareReward()+"元/次");
			holder.rewardView.setText(task.getViewPrice()+"元");
			try {
				// Each image request is tagged with the fragment so onDestroy can cancel them
				// together; a failure only prints its trace.
				Picasso.with(getActivity()).load(task.getMainImg()).tag(PostListFragment2.this).into(holder.iconView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Keeps only the text before the first space of the creation time.
			String time = task.getCreated().split(" ")[0];
			holder.timeView.setText(time);
			holder.peopleView.setText(task.getBrowseNum()+"人已转发");
			holder.tagIcon.setVisibility(View.VISIBLE);
			// A post with no remaining views shows the sold-out badge whatever its share flag;
			// otherwise the badge shows whether it has been shared.
			if (task.getSurplusViewNum()<=0) {
				holder.tagIcon.setBackgroundResource(R.drawable.post_qgl);
			}else if (task.getIsShare()==1) {
				holder.tagIcon.setBackgroundResource(R.drawable.post_yfx);
			}else {
				holder.tagIcon.setBackgroundResource(R.drawable.post_wfx);
			}
			// Type 0 shows only the WeChat icon with no left margin; type 1 shows both icons with
			// a 5 dp left margin on WeChat; type 2 shows only QQ Zone. The description text
			// appears only for the single-channel types.
			if (task.getShareType()==0) {//微信
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.weixinIcon.getLayoutParams();
				lp.leftMargin = 0;
				holder.weixinIcon.setLayoutParams(lp);
				holder.weixinIcon.setVisibility(View.VISIBLE);
				holder.qzoneIcon.setVisibility(View.GONE);
				holder.shareDescView.setText("仅支持微信分享");
				holder.shareDescView.setVisibility(View.VISIBLE);
			}else if (task.getShareType()==1) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.weixinIcon.getLayoutParams();
				lp.leftMargin = DensityUtil.dip2px(getActivity(), 5.0F);
				holder.weixinIcon.setLayoutParams(lp);
				holder.weixinIcon.setVisibility(View.VISIBLE);
				holder.qzoneIcon.setVisibility(View.VISIBLE);
				holder.shareDescView.setVisibility(View.INVISIBLE);
			}else if (task.getShareType()==2) {//QQ空间
				holder.weixinIcon.setVisibility(View.GONE);
				holder.qzoneIcon.setVisibility(View.VISIBLE);
				holder.shareDescView.setText("仅支持QQ分享");
				holder.shareDescView.setVisibility(View.VISIBLE);
			}
			// Every row, new or recycled, is forced to full width and the fixed itemHeight.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			return convertView;
		}
		class ViewHolder{
			ImageView iconView,tagIcon;
			TextView titleView;
			TextView shareTotalView,readTotalView;
			TextView peopleView,timeView;
			ImageView qzoneIcon,weixinIcon;
			TextView shareDescView, rewardView;
		}
	}
}
