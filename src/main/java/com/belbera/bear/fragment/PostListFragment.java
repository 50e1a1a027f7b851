/*
 * Shows a paged, pull-to-refresh list of posts with a load-more footer. onCreateView builds the
 * views and requests page 1. PostListCallBack fills posts and tells PostAdapter to redraw.
 * PostRefreshListener resets page to 1 for a refresh, and PostScrollListener advances page and
 * sets loading when the bottom of the list is reached. The package-visible fields page, pageSize,
 * loading, posts and the footer views are the state these helpers share, and image loads are
 * tagged with the fragment so onDestroy can cancel them together.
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

public class PostListFragment extends Fragment
{

	private View rootView;
	ListView listView;
    SwipeRefreshLayout refreshLayout;
	PostAdapter adapter;
	List<PostTaskBean> posts;
    /**
     * Row height in pixels, set from 130dp in initData and applied to every row in getView.
     */
    private int itemHeight = 0;
    View footerView;
    LinearLayout footerLoading;
    TextView footerText;
    /**
     * Set by the scroll listener when a load-more starts and cleared in getView when the last row
     * is drawn, which stops a second load-more from starting while one is pending.
     */
    boolean loading = false;
    /**
     * page is 1-based, and pageSize is both the request size and the threshold below which a reply
     * marks the end of data.
     */
    int page = 1,pageSize = 10;
    /**
     * Name reported to MobclickAgent when the page starts and ends.
     */
    private String pageName = "ImmPostFra";
    private List<PostTaskBean> pendingPosts;

    @Override
    public View onCreateView(LayoutInflater inflate, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    	 // Inflated without a parent, so the layout's root parameters are not resolved against the
    	 // container.
    	 rootView = inflate.inflate(R.layout.post_fra, null);
    	 // The views must exist before initData, which attaches the adapter and click listener to
    	 // listView.
    	 initViews();
    	 initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // posts is null if initData never ran; clearing it drops the held beans.
            if (posts != null) {
                posts.clear();
            }
            // Cancels every Picasso load tagged with this fragment in getView, so no image arrives
            // for a destroyed row.
            Picasso.with(getActivity()).cancelTag(this);
            listView.removeAllViews();
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the analytics page time covers only the period
        // the page is visible.
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    private void initViews() {
    	try {
			// The dialog is dismissed by PostListCallBack on a reply or a failure; a failure to
			// show it is ignored.
			LoadingDialogUtil.show(getActivity(), "加载中，请稍候...");
		} catch (Exception e2) {
		}
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        listView = (ListView) rootView.findViewById(R.id.postlistview);
        //添加尾部加载
        footerView = View.inflate(getActivity(),R.layout.footrefreshview,null);
        footerLoading = (LinearLayout) footerView.findViewById(R.id.footloadinglayout);
        footerText = (TextView) footerView.findViewById(R.id.footloadtv);
        // INVISIBLE keeps the footer's space while hiding it until the first reply decides whether
        // more pages exist.
        footerView.setVisibility(View.INVISIBLE);
        // The footer is added here, before initData calls setAdapter, which older ListView
        // versions require for footers.
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new PostScrollListener(this));
        refreshLayout.setOnRefreshListener(new PostRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
    }

    private void initData() {
    	posts = new ArrayList<PostTaskBean>();
    	// Converts 130dp to pixels for this screen's density.
    	itemHeight = DensityUtil.dip2px(getActivity(), 130);
        // Sends the request for page 1 as a non-refresh load, and its reply is handled by
        // PostListCallBack.
        loadPosts(false);
    adapter = new PostAdapter();
    listView.setAdapter(adapter);
    // Taps go to PostItemClickListener, which looks up the row in posts by its position.
    listView.setOnItemClickListener(new PostItemClickListener(this));
    }

    class PostAdapter extends BaseAdapter {
        @Override
        public int getCount() {
        	// The count covers only posts, since ListView places the footer outside this adapter's
        	// positions.
        	return posts.size();
        }

        @Override
        public Object getItem(int position) {
        	return posts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position also serves as the id, so ids change when rows shift.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	PostViewHolder holder;
            // Rows are recycled: a view is inflated and its children cached in a holder only when
            // none is passed in, and a reused view returns its holder from the tag.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.posttask_item, null);
                holder = new PostViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.posticon);
                holder.title = (TextView) convertView.findViewById(R.id.post_title);
                holder.totalPrice = (TextView) convertView.findViewById(R.id.postsharetotal);
                holder.shareReward = (TextView) convertView.findViewById(R.id.postreadtotal);
                holder.createdDate = (TextView) convertView.findViewById(R.id.post_time);
                holder.browseCount = (TextView) convertView.findViewById(R.id.postitem_people);
                holder.tagIcon = (ImageView) convertView.findViewById(R.id.post_tag);
                holder.qzoneIcon = (ImageView) convertView.findViewById(R.id.postqzone);
                holder.weixinIcon = (ImageView) convertView.findViewById(R.id.postweixincircle);
                holder.shareDesc = (TextView) convertView.findViewById(R.id.post_share_desc);
                holder.viewPrice = (TextView) convertView.findViewById(R.id.fir_share_reward);
                convertView.setTag(holder);
            } else {
            	holder = (PostViewHolder) convertView.getTag();
            }
            // Drawing the last row clears loading, which allows another load-more once the
            // appended rows are on screen.
            if (position == posts.size() - 1) {
                loading = false;
            }
            PostTaskBean post = posts.get(position);
            holder.title.setText(post.getTitle());
            // Amounts are shown as given, each followed by a fixed unit suffix.
            holder.totalPrice.setText(post.getTotalPrice() + "元");
            holder.shareReward.setText(post.getShareReward() + "元/次");
            holder.viewPrice.setText(post.getViewPrice() + "元");
            try {
                // The fragment tag lets onDestroy cancel any pending loads.
                Picasso.with(getActivity()).load(post.getMainImg()).tag(PostListFragment.this).into(holder.icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the part before the first space is shown, so a created value holding a date and
            // a time separated by a space shows just the date part.
            String date = post.getCreated().split(" ")[0];
            holder.createdDate.setText(date);
            holder.browseCount.setText(post.getBrowseNum() + "人已转发");
            // The tag icon is set on every bind because the row may be a recycled view.
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setBackgroundResource(R.drawable.post_wsx);
            // shareType picks the visible share icons: 0 shows only weixinIcon with no left margin
            // and a fixed note, 1 shows both icons with a 5dp margin between them and hides the
            // note, and 2 shows only qzoneIcon with a different note.
            if (post.getShareType() == 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.weixinIcon.getLayoutParams();
                params.leftMargin = 0;
                holder.weixinIcon.setLayoutParams(params);
                holder.weixinIcon.setVisibility(View.VISIBLE);
                holder.qzoneIcon.setVisibility(View.GONE);
                holder.shareDesc.setText("仅支持微信分享");
                holder.shareDesc.setVisibility(View.VISIBLE);
            } else if (post.getShareType() == 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.weixinIcon.getLayoutParams();
                params.leftMargin = DensityUtil.dip2px(getActivity(), 5);
                holder.weixinIcon.setLayoutParams(params);
                holder.weixinIcon.setVisibility(View.VISIBLE);
                holder.qzoneIcon.setVisibility(View.VISIBLE);
                holder.shareDesc.setVisibility(View.INVISIBLE);
            } else if (post.getShareType() == 2) {
                holder.weixinIcon.setVisibility(View.GONE);
                holder.qzoneIcon.setVisibility(View.VISIBLE);
                holder.shareDesc.setText("仅支持QQ分享");
                holder.shareDesc.setVisibility(View.VISIBLE);
            }
            // Every row gets the fixed itemHeight, which overrides the height of the inflated
            // layout.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            return convertView;
        }

        /**
         * Caches the row's child views so getView avoids repeated findViewById calls on recycled
         * rows.
         */
        class PostViewHolder {
            ImageView icon;
            TextView title;
            TextView totalPrice;
            TextView shareReward;
            TextView createdDate;
            TextView browseCount;
            ImageView tagIcon;
            ImageView qzoneIcon;
            ImageView weixinIcon;
            TextView shareDesc;
            TextView viewPrice;
        }
    }

    /**
     * 加载文章列表
     */
    final void loadPosts(boolean isRefresh){
    	// Requests whatever page is current, so callers set page first; isRefresh tells the
    	// callback whether to stop the refresh spinner.
    	ApiClient.getInstance().getTaskPage("GetJJPostTask", page, pageSize, new PostListCallBack(this, isRefresh));
    }
}
