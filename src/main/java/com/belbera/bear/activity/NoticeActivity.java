/*
 * Shows notices as a list of rows, each with a title, a date and a tip icon chosen by read state
 * and sort order. Notices may arrive serialized in the launching intent under "notice", otherwise
 * the list starts empty. Each onResume and each dialog confirm rebuild the adapter through
 * refreshList. When page is not 1, the current page is also requested, and the callback, the
 * scroll listener and the refresh listener share the page, loading and notices fields. A footer
 * view for loading more starts hidden.
 */
package com.belbera.bear.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.bean.NoticeBean;
import com.belbera.bear.cache.CacheStore;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.view.CustomDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements CustomDialog.DialogListener{
	
	private RelativeLayout topBackLayout;
	private TextView topbarTitle;
	
	SwipeRefreshLayout refreshLayout;
	private ListView listView;
	
	NoticeListAdapter adapter;
	
	View footerView;
	LinearLayout footLoadingLayout;
	TextView footLoadingText;
	
    List<NoticeBean> notices;
    
    /**
     * Row height in pixels, 72 dp, set by refreshList. It is 0 until the first resume.
     */
    private int itemHeight=0;
    
    int page=1;
	int pageSize=10;
	
	/**
	 * Load-in-progress flag. getView clears it once the last row is bound.
	 */
	boolean loading=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_layout);
		initViews();
		initTopBar("通知公告");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Picasso requests tagged with this activity are cancelled only when it is finishing, not
		// on an ordinary pause.
		if (this.isFinishing()) {
			Picasso.with(NoticeActivity.this).cancelTag(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup errors are swallowed so destruction always completes.
		try {
			if(notices!=null){
				notices.clear();
			}
			listView.removeAllViews();
		} catch (Exception e) {
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}
	
	private void initViews(){
    	// The extra may be absent, in which case the cast yields null and an empty list is used
    	// instead.
    	notices=(List<NoticeBean>) this.getIntent().getSerializableExtra("notice");
    	if(notices==null){
    		notices=new ArrayList<NoticeBean>();
    	}
    	refreshLayout=(SwipeRefreshLayout) findViewById(R.id.not_pullrefreshlayout);
        refreshLayout.setOnRefreshListener(new NoticeRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.color1,R.color.color2,R.color.color3, R.color.color4);
		listView=(ListView) findViewById(R.id.noticelistview);
		footerView=View.inflate(this, R.layout.footrefreshview, null);
		footLoadingLayout=(LinearLayout) footerView.findViewById(R.id.footloadinglayout);
		footLoadingText=(TextView) footerView.findViewById(R.id.footloadtv);
		footerView.setVisibility(View.GONE);
		// The footer is added here, before setupAdapter first calls setAdapter.
		listView.addFooterView(footerView);
		listView.setOnScrollListener(new NoticeScrollListener(this));
    }
    
    private void refreshList(){
    	itemHeight=DensityUtil.dip2px(this, 72f);
        setupAdapter();
    }
    
    private void initTopBar(String title){
    	topBackLayout=(RelativeLayout) findViewById(R.id.topback_layout);
		topbarTitle=(TextView) findViewById(R.id.topbar_title);
		topbarTitle.setText(title);
		topBackLayout.setOnClickListener(new NoticeBackClickListener(this));
    }
    
    /**
     * A fresh adapter is made on every call. On page 1 the list already held is shown as it is,
     * while on later pages that page is also requested from the API.
     */
    public void setupAdapter(){
    	adapter=new NoticeListAdapter();
    	if(notices!=null){
    		listView.setAdapter(adapter);
			listView.setOnItemClickListener(new NoticeItemClickListener(this));
			if(page!=1){
				loadNotices(false);
			}
    	}
    }
    
    void loadNotices(final boolean showHint) {
    	// The page number is sent as a string with a fixed size of "10".
    	ApiClient.getInstance().getRecommendTask(
				"19", page+"", "10", new NoticeListCallBack(this,showHint));
	}
    
    
	@Override
	public void onConfirm() {
		refreshList();
		
	}
    
    class NoticeListAdapter extends BaseAdapter{

		private NoticeListAdapter(){}

		@Override
		public int getCount() {
			return notices.size();
		}

		@Override
		public Object getItem(int position) {
			return notices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				convertView=View.inflate(NoticeActivity.this, R.layout.notice_item, null);
				holder=new ViewHolder();
				holder.titleView=(TextView) convertView.findViewById(R.id.notice_title);
				holder.dateView=(TextView) convertView.findViewById(R.id.notice_date);
				holder.tipView=(ImageView) convertView.findViewById(R.id.inform_tip);
				convertView.setTag(holder);
			}
			else{
				holder=(ViewHolder) convertView.getTag();
			}
			if(position==notices.size()-1){
				loading=false;
			}
			NoticeBean notice=notices.get(position);
			holder.titleView.setText(notice.getName());
			holder.dateView.setText(notice.getCreateTime());
			boolean hasRead=false;
			// If the read-state lookup fails, the notice is treated as unread.
			try {
				hasRead=CacheStore.getInstance(NoticeActivity.this).hasNoticeState(notice.getRecID());
			} catch (Exception e) {
			}
			if(hasRead){
				holder.tipView.setImageResource(R.drawable.read_tip);
			}
			else{
				// For unread notices, sortOrder 1 gets notice_tip and any other value gets
				// inform_tip.
				if(notices.get(position).getSortOrder()==1){
					holder.tipView.setImageResource(R.drawable.notice_tip);
				}else{
					holder.tipView.setImageResource(R.drawable.inform_tip);
				}
			}
			// The height is reset on every bind, so recycled rows also take the current
			// itemHeight.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight));
			return convertView;
		}
		
		class ViewHolder{
			TextView titleView;
			TextView dateView;
			ImageView tipView;
		}
    }
}
