/*
 * Shows a self-scrolling list of recent exchange records, the user's stored balance, a description
 * text from the server, and an entry that requests a login URL for a credit screen. onCreateView
 * reads the balance and calls initViews, which binds the views and sends two requests:
 * RecordsCallback fills the shared records list and starts scrolling, and TaskCallback fills
 * descText. startScrollTimer creates one ExchangeScroller and posts an ExchangeTouchTask that
 * feeds it a synthetic touch. The scroller keeps moving only while scrollEnabled is true, and
 * onPause and stopAutoScroll clear that flag. isLoading stops record loads from overlapping and is
 * cleared by RecordsCallback.
 */
package com.belbera.bear.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.ExchangeRecordBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.SettingsStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ExchangeFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared with RecordsCallback, which replaces its contents after a successful load, and read
     * by RecordAdapter on every getView; the list object itself stays the same, so the adapter
     * keeps pointing at it.
     */
    List<ExchangeRecordBean> records;
    RecordAdapter adapter;
    ListView recordList;
    int pageCount;

    private TextView moneyText;
    RelativeLayout duibaLayout;
    TextView descText;

    private ImageView duibaImage;

    LayoutInflater inflater;
    /**
     * Passed as the record count to getExchangeTop in loadRecords.
     */
    static final int PAGE_SIZE = 20;
    int currentPage;

    /**
     * Set by ExchangeScroller when the first visible row becomes 0, so refreshAdapter runs once
     * per arrival at the top rather than on every scroll step; cleared as soon as the list leaves
     * row 0.
     */
    boolean atTop = false;

    private String money = "";

    /**
     * True from the moment loadRecords sends a request until RecordsCallback sees success, a parse
     * error or a failure; it blocks a second concurrent request and keeps onResume from starting
     * the scroll before data exists.
     */
    boolean isLoading = false;

    private String pageName = "ExchangeFragment";

    int offset = 0;
    int pageStep = 1;
    /**
     * Read by ExchangeScroller.canTargetScrollVertically on each step, so clearing it halts
     * auto-scroll without discarding the helper.
     */
    boolean scrollEnabled = false;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root is not attached to or sized by the
        // container.
        View view = inflater.inflate(R.layout.fragment_exchange, null);
        // Kept for RecordAdapter, which inflates its row views with it.
        this.inflater = inflater;
        // Read before initViews because initViews writes this value into the balance text.
        money = SettingsStore.getSettingOrEmpty("money");
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        scrollEnabled = false;
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);

        // While a load is in flight the scroll is not started here; RecordsCallback starts it once
        // records arrive.
        if (!isLoading) {
            scrollEnabled = true;
            startScrollTimer();
        }
    }

    public void stopAutoScroll() {
        scrollEnabled = false;
    }

    public void startAutoScroll() {
        scrollEnabled = true;
        startScrollTimer();
    }

    private void initViews(View view) {
        recordList = (ListView) view.findViewById(R.id.exchange_list);
        recordList.setFocusable(false);
        duibaLayout = (RelativeLayout) view.findViewById(R.id.duibalayout);
        descText = (TextView) view.findViewById(R.id.exchangedes);
        duibaImage = (ImageView) view.findViewById(R.id.duibaimage);
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.duibaicon, duibaImage);
        duibaLayout.setOnClickListener(this);

        // The list is created only once per fragment instance, so when the view is rebuilt the new
        // adapter shows the records already loaded.
        if (records == null) {
            records = new ArrayList<ExchangeRecordBean>();
        }

        adapter = new RecordAdapter();
        recordList.setAdapter(adapter);

        // Both requests are asynchronous; their callbacks write into records and descText, which
        // are bound above.
        loadRecords();
        loadExchangeDesc();

        moneyText = (TextView) view.findViewById(R.id.money_exchange);
        if (money != null) {
            moneyText.setText(money + "");
        }
    }

    public void refreshMoney() {
        money = SettingsStore.getSettingOrEmpty("money");
        // An empty stored balance is shown as "0" here, while initViews shows the raw stored
        // value.
        if (money == null || money.equals("")) {
            money = "0";
        }

        // Before onCreateView has run there is no view to update, and auto-scroll is not restarted
        // either.
        if (moneyText != null) {
            moneyText.setText(money + "");
            startAutoScroll();
        }
    }

    public void setMoneyText(String money) {
        if (moneyText != null) {
            moneyText.setText(money);
        }
    }

    /**
     * Rows read the fragment's records list directly; getItem returns the position rather than the
     * record.
     */
    class RecordAdapter extends BaseAdapter {
        private RecordAdapter() {
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordViewHolder holder;
            // Row views are recycled: a new one is inflated, with its three text views cached in a
            // holder tag, only when the list supplies none.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.exchange_record_item,
                        null);
                holder = new RecordViewHolder();
                holder.idText = (TextView) convertView
                        .findViewById(R.id.exchangeitem_id);
                holder.descText = (TextView) convertView
                        .findViewById(R.id.exchangeitem_desc);
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.exchangeitem_time);
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }

            // A position beyond the list keeps whatever text the recycled view already had.
            if (records.size() > position) {
                ExchangeRecordBean bean = records.get(position);
                String descString = "";
                // A nickname is shown when it is non-empty; an empty nickname, or an exception
                // such as a null nickname, falls back to "ID:" plus the user ID.
                try {
                    if (!bean.getUserNick().equals("")) {
                        holder.idText.setText("" + bean.getUserNick());
                    } else {
                        holder.idText.setText("ID:" + bean.getUserID());
                    }
                } catch (Exception e) {
                    holder.idText.setText("ID:" + bean.getUserID());
                }

                // Type codes 1 to 5 each wrap the amount in its own label and unit; any other code
                // leaves the description empty.
                if (bean.getType() == 1) {
                    descString = "支付宝" + bean.getMoney() + "元";
                } else if (bean.getType() == 2) {
                    descString = "Q币" + bean.getMoney() + "个";
                } else if (bean.getType() == 3) {
                    descString = "话费" + bean.getMoney() + "元";
                } else if (bean.getType() == 4) {
                    descString = "优惠券" + bean.getMoney() + "元";
                } else if (bean.getType() == 5) {
                    descString = "兑吧其他" + bean.getMoney() + "元";
                }

                holder.descText.setText(descString);
                holder.timeText.setText(bean.getCreated() + "");
            }

            // Each row is forced to full width and a fixed height of 30dp, converted to pixels by
            // DensityUtil.
            convertView
                    .setLayoutParams(new AbsListView.LayoutParams(
                                    AbsListView.LayoutParams.MATCH_PARENT, DensityUtil
                                    .dip2px(App.getAppInstance(), 30.0F)
                    )
                    );
            return convertView;
        }

        class RecordViewHolder {
            TextView idText;
            TextView descText;
            TextView timeText;
        }
    }

    /**
     * The helper is created and enabled only once; every call, including those from onResume,
     * refreshMoney and RecordsCallback, posts a fresh ExchangeTouchTask that fires 300 ms later
     * and starts scrolling through a synthetic touch.
     */
    final void startScrollTimer() {
        if (autoScroller == null) {
            autoScroller = new ExchangeScroller(this, recordList);
            autoScroller.setEnabled(true);
            autoScroller.setEdgeType(2);
        }
        recordList.postDelayed(new ExchangeTouchTask(this), 300L);
    }

    android.support.v4.widget.AutoScrollHelper autoScroller;

    /**
     * Setting the adapter again makes the ListView rebuild its rows from the first position;
     * ExchangeScroller calls this when the list reaches the top.
     */
    final void refreshAdapter() {
        recordList.setAdapter(adapter);
    }

    /**
     * isLoading is raised before the request, so a call made before the callback returns sends
     * nothing.
     */
    public void loadRecords() {
        if (!isLoading) {
            isLoading = true;
            ApiClient.getInstance().getExchangeTop(PAGE_SIZE,
                    new RecordsCallback(this));
        }
    }

    /**
     * TaskCallback writes the reply into descText and hides it on failure.
     */
    private void loadExchangeDesc() {
        ApiClient.getInstance().getRecommendTask("50", "1", "10",
                new TaskCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.duibalayout:
                HomeActivity.instance.logOperation("ExchangeFragment", "click",
                        "兑吧入口", "兑吧入口");
                // The entry stays disabled until SubmitCallback handles the response, so repeated
                // taps do not send parallel login requests.
                duibaLayout.setEnabled(false);
                ApiClient.getInstance().loginViaDuiba(new SubmitCallback(this));
                break;
            default:
                break;
        }
    }

}
