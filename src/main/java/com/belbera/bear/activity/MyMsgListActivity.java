/*
 * Paged message list. loadMessages asks ApiClient.getLetter for page pageIndex, with pageSize
 * items, for App.userId, and passes a MyMsgListCallBack holding this activity and the isUpdate
 * flag. The adapter reads its rows from the shared letters list. Swipe-to-refresh and scroll
 * handling are separate listener classes built with this activity, and they drive loadMessages and
 * the footer view. markAllRead sends updateLetterStatus for the same user with a MyMsgLogCallBack.
 */
package com.belbera.bear.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.LetterBean;
import com.belbera.bear.main.App;

import java.util.ArrayList;
import java.util.List;

public class MyMsgListActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleView;

	SwipeRefreshLayout refreshLayout;
	ListView listView;

	List<LetterBean> letters;
	View footerView;
	LinearLayout footerLoadingLayout;
	TextView footerText;
	MessageAdapter adapter;

	/**
	 * Pages are counted from 1, and each request asks for 10 items.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	/**
	 * Cleared in getView once the final row is bound.
	 */
	boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymsg_layout);

		letters = new ArrayList<LetterBean> ();
		initViews();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText("我的消息");
		backLayout.setOnClickListener(new MyMsgBackListener(this));

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pullrefreshlayout);
		listView = (ListView) findViewById(R.id.mymsglistview);


		refreshLayout.setOnRefreshListener(new MyMsgRefreshListener(this));
		refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);

		// The footer is inflated with no parent and starts INVISIBLE, and is shown and hidden
		// later.
		footerView = View.inflate(this, R.layout.footrefreshview, null);
		footerLoadingLayout = (LinearLayout) footerView.findViewById(R.id.footloadinglayout);
		footerText = (TextView) footerView.findViewById(R.id.footloadtv);
		footerView.setVisibility(View.INVISIBLE);

		listView.setOnScrollListener(new MyMsgScrollListener(this));

		adapter = new MessageAdapter();
		listView.setAdapter(adapter);

		loadMessages(false);
	}

	class MessageAdapter extends BaseAdapter {

		private MessageAdapter() {}

		@Override
		public int getCount() {
			return letters.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the row index rather than the LetterBean; callers needing the message must
			// index letters themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A new row is inflated only when no recycled view is given; a recycled row reuses its
			// ViewHolder from the tag, which avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = View.inflate(MyMsgListActivity.this, R.layout.msg_item, null);
				holder = new ViewHolder();

				holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
				holder.descView = (TextView) convertView.findViewById(R.id.msg_desc);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			 // Binding the last row means the whole current list has been shown, so the loading
			 // flag is reset.
			 if (position == letters.size() - 1) {
					loadingMore = false;
				}

			LetterBean bean = letters.get(position);

			holder.descView.setText(bean.getContent());
			holder.timeView.setText(bean.getCreated());

			return convertView;
		}

		class ViewHolder {	
			TextView timeView;
			TextView descView;
		}

	}

	final void loadMessages(boolean isUpdate) {
		// Paging values are sent as text; the first request sends "1" and "10".
		ApiClient.getInstance().getLetter(App.userId, pageIndex + "", pageSize + "", new MyMsgListCallBack (this, isUpdate));
	}

	final void markAllRead() {
		ApiClient.getInstance().updateLetterStatus(App.userId, new MyMsgLogCallBack(this));

	}

}
