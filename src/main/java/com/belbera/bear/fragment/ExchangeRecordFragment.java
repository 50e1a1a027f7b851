/*
 * Shows the user's exchange records in a pull-to-refresh ListView whose first row is a fixed
 * header, and switches to an empty-state layout when there are none. onCreateView inflates the
 * layout and calls initViews, which wires the views, binds RecordAdapter to records and sends the
 * first loadRecords request. ExchangeRecordCallback receives each reply along with the refresh
 * flag. The refresh and scroll listeners are each given this fragment and reach page, hasMore,
 * records, adapter and the footer through package-private fields. showList and showEmpty switch
 * between the list and the empty layout.
 */
package com.belbera.bear.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.ExchangeRecordBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordFragment extends Fragment {
    SwipeRefreshLayout swipeRefresh;
    private ListView listView;
    View footView;
    LinearLayout footLayout;
    TextView footText;
    private View lineView;
    private LinearLayout emptyLayout;
    private Button emptyButton;
    private TextView emptyDesc;
    List<ExchangeRecordBean> records;
    RecordAdapter adapter;
    int page = 1;
    /**
     * Each request asks for 10 records.
     */
    private int pageSize = 10;
    boolean hasMore = false;
    private String pageName = "ExchangeRecordFragment";

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taskrecord_fragment, null);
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
    }

    private void initViews(View view) {
        // 下拉刷新
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.pullrefreshlayout);
        swipeRefresh.setColorSchemeResources(R.color.color1,
                R.color.color2, R.color.color3, R.color.color4);
        swipeRefresh.setOnRefreshListener(new ExchangeRecordRefreshListener(this));

        lineView = view.findViewById(R.id.recordline);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        emptyButton = (Button) view.findViewById(R.id.empty_button);
        emptyDesc = (TextView) view.findViewById(R.id.empty_desc);

        listView = (ListView) view.findViewById(R.id.recordlistview);
        footView = View.inflate(getActivity(), R.layout.footrefreshview, null);
        footLayout = (LinearLayout) footView
                .findViewById(R.id.footloadinglayout);
        footText = (TextView) footView.findViewById(R.id.footloadtv);
        // The footer is added while INVISIBLE, so it keeps its space at the end of the list
        // without being drawn.
        footView.setVisibility(View.INVISIBLE);
        listView.addFooterView(footView);

        records = new ArrayList<ExchangeRecordBean>();
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        loadRecords(false);

        listView.setOnScrollListener(new ExchangeScrollListener(this));
    }

    void loadRecords(boolean isRefresh) {
        // page and pageSize are sent as strings; the refresh flag goes only to the callback.
        ApiClient.getInstance().userExchange(page + "", pageSize + "",
                new ExchangeRecordCallback(this, isRefresh));
    }

    /**
     * 显示有数据的数据项布局
     */
    final void showList() {
        // Does nothing while records is empty, just as showEmpty does nothing while it has items,
        // so calling the wrong one leaves the screen as it was.
        if (records.size() > 0) {
            lineView.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.VISIBLE);
            emptyDesc.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空页面
     */
    final void showEmpty() {
        if (records.size() == 0) {
            lineView.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyButton.setVisibility(View.GONE);
            emptyDesc.setVisibility(View.VISIBLE);
            emptyDesc.setText("您还没有兑换哦~");
        }
    }

    class RecordAdapter extends BaseAdapter {
        final ExchangeRecordFragment fragment = ExchangeRecordFragment.this;

        private RecordAdapter() {
        }

        @Override
        public int getCount() {
            // One extra row for the header, so 3 records give a count of 4.
            return records.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Position 0 is the header and has no item; position p maps to records[p-1].
            return position==0 ? null : records.get(position-1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.taskrecord_item,
                        null);
                viewHolder = new RecordViewHolder();
                viewHolder.desc1 = (TextView) convertView
                        .findViewById(R.id.record_desc1);
                viewHolder.desc2 = (TextView) convertView
                        .findViewById(R.id.record_desc2);
                viewHolder.desc3 = (TextView) convertView
                        .findViewById(R.id.record_desc3);
                viewHolder.failLines = convertView.findViewById(R.id.fail_lines);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RecordViewHolder) convertView.getTag();
            }
            // Because of the header offset, position records.size() is the last record row; with 3
            // records that is position 3, and binding it clears hasMore.
            if (position == records.size())
                hasMore = false;
            // Recycled rows may still show fail lines or hold the fail click listener of a failed
            // record, so both are cleared on every bind.
            viewHolder.failLines.setVisibility(View.GONE);
            viewHolder.desc3.setOnClickListener(null);
            viewHolder.desc3.setClickable(false);
            // The header row reuses the record layout to show the three column titles.
            if (position == 0) {
                viewHolder.desc1.setText("兑换内容");
                viewHolder.desc2.setTextColor(Color.parseColor("#FF616161"));
                viewHolder.desc2.setText("兑换时间");
                viewHolder.desc3.setTextColor(getResources().getColor(
                        R.color.topbar_title));
                viewHolder.desc3.setText("兑换状态");
            } else {
                ExchangeRecordBean record = records.get(position - 1);
                viewHolder.desc2.setTextColor(Color.parseColor("#FFaeaeae"));
                // The record type picks the label placed before the amount.
                if (record.getType() == 1)
                    viewHolder.desc1.setText("现金提现" + record.getMoney() + "元");
                else if (record.getType() == 2)
                    viewHolder.desc1.setText("Q币兑换" + record.getMoney() + "元");
                else if (record.getType() == 3)
                    viewHolder.desc1.setText("话费兑换" + record.getMoney() + "元");
                else if (record.getType() == 4)
                    viewHolder.desc1.setText("优惠券兑换" + record.getMoney() + "元");
                else if (record.getType() == 5)
                    viewHolder.desc1.setText("兑吧其他兑换" + record.getMoney() + "元");
                viewHolder.desc2.setText(record.getCreated());
                // The colour is reset before the status is applied, so the red from a failed row
                // does not carry over when a row is recycled.
                viewHolder.desc3.setTextColor(getResources().getColor(
                        R.color.topbar_title));
                // Statuses 5 and 6 show the same labels as 0 and 1, and statuses 3 and 4 both
                // count as failed.
                if (record.getStatus() == 0)
                    viewHolder.desc3.setText("待处理"); // 未处理
                else if (record.getStatus() == 1)
                    viewHolder.desc3.setText("处理中"); // 处理中
                else if (record.getStatus() == 2)
                    viewHolder.desc3.setText("处理完成"); // 处理完成
                else if (record.getStatus() == 3 || record.getStatus() == 4) {
                    viewHolder.desc3.setText("处理失败");// 处理失败
                    viewHolder.desc3.setTextColor(getResources().getColor(
                            R.color.red_deep));
                    viewHolder.failLines.setVisibility(View.VISIBLE);
                    // Only failed rows get a click listener, built from this adapter and the row's
                    // record.
                    viewHolder.desc3
                            .setOnClickListener(new ExchangeFailClickListener(this, record));
                } else if (record.getStatus() == 5)
                    viewHolder.desc3.setText("待处理"); // 未处理
                else if (record.getStatus() == 6)
                    viewHolder.desc3.setText("处理中"); // 处理中
            }
            return convertView;
        }

        /**
         * Holds a row's three text columns and its fail-line view, so recycled rows skip
         * findViewById.
         */
        class RecordViewHolder {
            TextView desc1;
            TextView desc2;
            TextView desc3;
            View failLines;
        }
    }
}
