/*
 * Shows a paged list of settlement records fetched through ApiClient, inside a pull-to-refresh
 * container, with a hidden footer row and an empty-state image. onCreate sets the title from the
 * optional "title" extra, then builds the views and requests page pageIndex of pageSize rows. The
 * load callback receives this activity and whether the call is a refresh. The adapter reads the
 * shared records list directly, drawing a column header as row 0 and one record on each later row.
 * showList and showEmpty switch between the list and the empty layout depending on whether records
 * holds anything.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.bean.microbusiness.OrBuyRecBean;
import com.belbera.bear.api.ApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SetRecordActivity extends BaseActivity {

	private RelativeLayout backLayout;
	private TextView titleView;
	private ListView listView;

	/**
	 * Rows fetched so far. The adapter reads this list on every draw, so it must exist before
	 * setAdapter, as initViews arranges. Like any adapter data, it should change only on the UI
	 * thread, followed by a notify.
	 */
	List<OrBuyRecBean> records;
	/**
	 * Page number and rows per page are sent to getOrderBuyRecord as decimal strings, so the first
	 * request asks for page "1" of "10".
	 */
	int pageIndex = 1;
	private int pageSize = 10;
	private View dividerLine;
	SwipeRefreshLayout refreshLayout;
	View footerView;
	LinearLayout footerLoadingLayout;
	TextView footerLoadingText;
	RecordAdapter adapter;
	/**
	 * Cleared in getView once the last record row is drawn, or the header row when records is
	 * empty.
	 */
	boolean loading = false;

	private LinearLayout emptyLayout;
	private ImageView emptyImage;
	private SimpleDateFormat dateFormat;
	private final static String DATE_PATTERN = "yyyy-MM-dd H:m:s";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set_record);

		initTitleBar();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs only on the final pause. It cancels Picasso requests tagged with this activity and
		// drops the empty-state bitmap, ignoring any failure while clearing it.
		if (this.isFinishing()) {
			Picasso.with(this).cancelTag(this);
			try {
				this.emptyImage.setImageBitmap(null);
			} catch (Exception e) {
			}
		}
	}

	private void initTitleBar() {

		this.backLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		this.titleView = (TextView) findViewById(R.id.topbar_title);

		// The default title is set if reading the extra throws. An absent extra yields null
		// and also gets the default title.
		try {
			Intent intent = this.getIntent();
			String title = intent.getStringExtra("title");
			this.titleView.setText(title != null ? title : "结算记录");
		} catch (Exception e) {
			this.titleView.setText("结算记录");
		}

		this.backLayout.setOnClickListener(new CloseSetRecordListener(this));
	}

	private void initViews() {
		// The H, m and s fields accept hours, minutes and seconds written with one or two digits.
		this.dateFormat = new SimpleDateFormat(DATE_PATTERN);
		this.refreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.set_record_refresh);
		this.refreshLayout.setColorSchemeResources(R.color.color1,
				R.color.color2, R.color.color3, R.color.color4);
		this.refreshLayout.setOnRefreshListener(new SetRecordRefreshListener(
				SetRecordActivity.this));

		this.dividerLine = this.findViewById(R.id.act_recordline);
		this.emptyLayout = (LinearLayout) this.findViewById(R.id.act_empty_layout);
		this.emptyImage = (ImageView) this.findViewById(R.id.act_empty_img);
		ImageLoader.getInstance()
				.displayImage("drawable://" + R.drawable.trans_history_empty, this.emptyImage);

		this.listView = (ListView) this.findViewById(R.id.act_record_list);
		footerView = View.inflate(this, R.layout.footrefreshview, null);
		footerLoadingLayout = (LinearLayout) footerView
				.findViewById(R.id.footloadinglayout);
		footerLoadingText = (TextView) footerView.findViewById(R.id.footloadtv);
		// The footer is added hidden and before setAdapter, since older ListView versions require
		// footers to be added before the adapter is set.
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);

		this.listView.setOnScrollListener(new SetRecordScrollListener(
				SetRecordActivity.this));

		this.records = new ArrayList<OrBuyRecBean>();
		this.adapter = new RecordAdapter();
		this.listView.setAdapter(this.adapter);

		// The first load is not treated as a refresh.
		this.loadRecords(false);
	}

	void loadRecords(boolean isRefresh) {
		ApiClient.getInstance().getOrderBuyRecord(
				new StringBuilder(String.valueOf(this.pageIndex)).toString(),
				new StringBuilder(String.valueOf(this.pageSize)).toString(),
				new SetRecordLoadCallBack(SetRecordActivity.this, isRefresh));
	}

	/**
	 * Both methods check the list size, so each does nothing when the state doesn't match and
	 * callers can call either one after any load.
	 */
	final void showList() {
		if (this.records.size() > 0) {
			this.dividerLine.setVisibility(View.VISIBLE);
			this.refreshLayout.setVisibility(View.VISIBLE);
			this.emptyLayout.setVisibility(View.GONE);
		}
	}

	final void showEmpty() {
		if (this.records.size() == 0) {
			this.dividerLine.setVisibility(View.GONE);
			this.refreshLayout.setVisibility(View.GONE);
			this.emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the parsed value as year-month-day with no zero padding. Date.getYear counts from
	 * 1900 and getMonth from 0, hence the +1900 and +1. For example, month index 2 and day 7 give
	 * "-3-7". On a ParseException the trace is printed and the empty string is returned, leaving
	 * the time cell blank.
	 */
	private String formatDate(String date) {
		Date result = null;
		String str = "";
		try {
			result = this.dateFormat.parse(date);
			str = new StringBuilder(String.valueOf(result.getYear() + 1900))
					.append("-").append(result.getMonth() + 1).append("-")
					.append(result.getDate()).toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	class RecordAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One extra row holds the header at position 0, so an empty list still shows one row.
			return SetRecordActivity.this.records.size() + 1;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewgroup) {
			RecordViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(SetRecordActivity.this,
						R.layout.inviterecord_item, null);
				holder = new RecordViewHolder();
				holder.time = (TextView) convertView
						.findViewById(R.id.inviterecord_desc1);
				holder.amount = (TextView) convertView
						.findViewById(R.id.inviterecord_desc2);
				holder.status = (TextView) convertView
						.findViewById(R.id.inviterecord_desc3);
				holder.remark = (TextView) convertView
						.findViewById(R.id.inviterecord_desc4);
				convertView.setTag(holder);
			} else {
				holder = (RecordViewHolder) convertView.getTag();
			}

			// Records sit at positions 1 through size, so position records.size() is the last
			// record row.
			if (position == SetRecordActivity.this.records.size()) {
				loading = false;
			}

			if (position == 0) {
				holder.time.setText("结算时间");
				SpannableString ss = new SpannableString("金额(元)");
				// Shrinks the text from index 2 to the end, the "(元)" unit, to 80% size.
				ss.setSpan(new RelativeSizeSpan(0.8f), 2, ss.length(), 33);
				holder.amount.setText(ss);
				holder.status.setText("结算状态");
				holder.remark.setText("说明");
			} else {
				// Shifts by one because row 0 is the header.
				OrBuyRecBean item = SetRecordActivity.this.records
						.get(position - 1);
				holder.time.setText(formatDate(item.getCreated()));
				holder.amount.setText(new StringBuilder(String.valueOf(item
						.getReward())).toString());

				// States 0 and 1 both show as pending settlement (待结算), 2 as settled (已结算) and 3
				// as refund (退款).
				if (item.getState() == 1 || item.getState() == 0) {
					holder.status.setText("待结算");
				} else if (item.getState() == 2) {
					holder.status.setText("已结算");
				} else if (item.getState() == 3) {
					holder.status.setText("退款");
				}
				holder.remark.setText(item.getRemark());
			}

			// The grey colour and single-line ellipsis are applied alike to every row, header
			// included.
			holder.time.setTextColor(Color.rgb(120, 120, 120));
			holder.amount.setTextColor(Color.rgb(120, 120, 120));
			holder.status.setTextColor(Color.rgb(120, 120, 120));
			holder.remark.setTextColor(Color.rgb(120, 120, 120));

			holder.remark.setSingleLine(true);
			holder.remark.setEllipsize(TextUtils.TruncateAt.END);

			return convertView;
		}

		class RecordViewHolder {
			TextView time;
			TextView amount;
			TextView status;
			TextView remark;
		}
	}

}
