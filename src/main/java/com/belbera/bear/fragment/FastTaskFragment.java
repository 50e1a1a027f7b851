/*
 * Shows a paged, pull-to-refresh list of app tasks fetched with ApiClient.getNewAppTask, and
 * reports page views to analytics on resume and pause. onCreateView calls initViews, which finds
 * the views and wires the refresh and scroll listeners, and then initList, which creates the rows
 * and adapter and requests page 1. Helper classes share this fragment's package-private fields.
 * FastTaskScrollListener and FastTaskRefreshListener set pageIndex and loadingMore before they
 * call loadTasks, and FastTaskItemClickListener reads tasks, rewardTiers and typeLevels.
 * TaskAdapter renders each task and, as a side effect of its fallback path, fills typeLevels.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.AppTaskListBean;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastTaskFragment extends Fragment implements CustomDialog.DialogListener {

    private View rootView;
    ListView listView;
    /**
     * These rows back TaskAdapter. The list is created in initList and cleared in onDestroy.
     */
    List<AppTaskListBean> tasks;
    TaskAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This height is set on every row's layout params in getView.
     */
    private int itemHeight = 0;
    /**
     * The 1-based page asked from the server. The refresh listener resets it to 1, and the scroll
     * listener increments it before loading more.
     */
    int pageIndex = 1;
    /**
     * Rows asked for per page. FastTaskScrollListener's 20-row threshold matches this value.
     */
    int pageSize = 20;
    /**
     * Labels read from R.array.JF_Wall. The click listener indexes them by a typeLevels value
     * minus 1 when it logs a tap.
     */
    String[] rewardTiers;
    /**
     * The scroll listener sets this when a next-page request starts, so that a second request is
     * not sent. getView clears it when the last row is drawn.
     */
    boolean loadingMore = false;
    TextView footerText;
    View footerView;
    LinearLayout footerLoading;
    /**
     * Maps an app type, written as a decimal string, to a 1-based index into rewardTiers.
     * getView's fallback branch adds the entries; for example, type 12 maps to 7.
     */
    Map<String, Integer> typeLevels;

    /**
     * Page name passed to both onPageStart and onPageEnd, so the two calls pair up.
     */
    private String pageTag = "FastTaskFra";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fast_task_fra, null);

        // initViews must run first, because initList uses listView and initViews is where listView
        // is looked up.
        initViews();
        initList();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started under the same tag.
        MobclickAgent.onPageEnd(pageTag);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the rows and cancels the Picasso loads that getView tagged with this fragment.
        // Any exception during this cleanup is swallowed, so destruction goes on regardless.
        try {
            if (tasks != null) {
                tasks.clear();
            }
            Picasso.with(this.getActivity()).cancelTag(this);
            listView.removeAllViews();
        } catch (Exception e) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTag);

    }

    private void initList() {
        // The list must exist before the adapter is attached, because getCount reads tasks.size().
        tasks = new ArrayList<AppTaskListBean>();

        adapter = new TaskAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new FastTaskItemClickListener(this));

        // The first page is requested as a non-refresh load.
        loadTasks(false);

    }

    private void initViews() {

        // Errors while showing the loading dialog are ignored, so the rest of the view setup still
        // runs.
        try {
            LoadingDialogUtil.show(this.getActivity(), "加载中，请稍候...");
        } catch (Exception e) {

        }
        swipeRefreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.pullrefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(new FastTaskRefreshListener(this));
        swipeRefreshLayout.setColorSchemeResources(R.color.color1,
                R.color.color2, R.color.color3, R.color.color4);
        listView = (ListView) rootView.findViewById(R.id.applistview);

        // The footer starts hidden. The scroll listener later swaps its text for the loading
        // layout.
        footerView = View.inflate(this.getActivity(),
                R.layout.footrefreshview, null);
        footerLoading = (LinearLayout) footerView
                .findViewById(R.id.footloadinglayout);
        footerText = (TextView) footerView.findViewById(R.id.footloadtv);
        footerView.setVisibility(View.GONE);

        listView.setOnScrollListener(new FastTaskScrollListener(this));
        rewardTiers = getResources().getStringArray(R.array.JF_Wall);
        // Starts empty, and is filled only while rows are rendered.
        typeLevels = new HashMap<String, Integer>();
    }


    /**
     * Requests page pageIndex with pageSize rows and the fixed argument "1008". Callers set
     * pageIndex before calling. isRefresh is handed to TaskListCallback so it can tell a
     * pull-to-refresh apart from a first load or a load-more.
     */
    final void loadTasks(boolean isRefresh) {
        ApiClient.getInstance().getNewAppTask(pageIndex, pageSize, "1008",
                new TaskListCallback(this, isRefresh));
    }


    @Override
    public void onConfirm() {
        // When the dialog is confirmed, the current page is fetched again as a non-refresh load.
        loadTasks(false);

    }

    /**
     * Renders tasks. Types below 4 use the recommendation layout with a state label and install
     * price; other types use the money layout with the total price.
     */
    class TaskAdapter extends BaseAdapter {

        private TaskAdapter() {
        }

        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position instead of the bean; the click listener reads tasks directly.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new row has its child views looked up once and cached in a
            // ViewHolder stored as its tag.
            if (convertView == null) {
                convertView = View
                        .inflate(getActivity(), R.layout.apptask_item, null);
                holder = new ViewHolder();
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.app_icon);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.app_title);

                holder.detailView = (TextView) convertView
                        .findViewById(R.id.app_detail);
                holder.moneyView = (TextView) convertView
                        .findViewById(R.id.apptask_money);
                holder.tipView = (ImageView) convertView
                        .findViewById(R.id.tuijian_tip);
                holder.recomLayout = (RelativeLayout) convertView
                        .findViewById(R.id.Recom_layout);
                holder.moneyLayout = (LinearLayout) convertView
                        .findViewById(R.id.moneylayout);
                holder.fileMoneyView = (TextView) convertView
                        .findViewById(R.id.filemoney);
                holder.stateView = (TextView) convertView
                        .findViewById(R.id.app_state);
                holder.arrowView = convertView.findViewById(R.id.app_arrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Drawing the last row clears loadingMore, which lets the next scroll to the end load
            // another page.
            if (position == tasks.size() - 1) {
                loadingMore = false;
            }

            AppTaskListBean item = tasks.get(position);
            // For types 0 to 3, state 0 and state 1 each pick their own label and badge
            // background, and any other state counts as finished.
            if (item.getAppType() < 4) {
                holder.recomLayout.setVisibility(View.VISIBLE);
                holder.moneyLayout.setVisibility(View.GONE);
                holder.arrowView.setVisibility(View.INVISIBLE);

                if (item.getState() == 0) {
                    holder.stateView.setText("赶紧试玩");
                    holder.moneyView
                            .setBackgroundResource(R.drawable.app_text_cor1);
                } else if (item.getState() == 1) {
                    holder.stateView.setText("追加奖励");
                    holder.moneyView
                            .setBackgroundResource(R.drawable.app_text_cor2);
                } else {
                    holder.stateView.setText("已完成");
                    holder.moneyView
                            .setBackgroundResource(R.drawable.app_text_cor3);
                }

                holder.moneyView.setText("+" + item.getInstallPrice() + "元");

            } else {
                holder.recomLayout.setVisibility(View.INVISIBLE);
                holder.moneyLayout.setVisibility(View.VISIBLE);
                // Totals of 10000 or more are shown in units of ten thousand; for example, 25000.0
                // divided by 10000.0 gives "+2.5万元".
                if (item.getTotalPrice() >= 10000.0) {
                    holder.fileMoneyView.setText("+"
                            + item.getTotalPrice() / 10000.0 + "万元");
                } else {

                    holder.fileMoneyView.setText("+" + item.getTotalPrice()
                            + "元");
                }
            }

            // On the normal path the icon loads through Picasso, tagged so onDestroy can cancel
            // it. The detail shows the app info before its first "&", cut to 12 characters plus
            // "..." when it has 12 or more. For example, "abcdefghijklmn&x" becomes
            // "abcdefghijkl...".
            try {
                Picasso.with(getActivity()).load(item.getAppIcon())
                        .tag(FastTaskFragment.this).into(holder.iconView);
                holder.titleView.setTextColor(Color.argb(0xff, 0x61, 0x61,
                        0x61));
                holder.detailView.setTextColor(Color.rgb(0xae, 0xae,
                        0xae));
                if (item.getAppInfo().contains("&")) {
                    String str = item.getAppInfo().split("&")[0];
                    if (str.length() >= 12) {
                        holder.detailView.setText(str.substring(0, 12) + "...");
                    } else {
                        holder.detailView.setText(str + "");
                    }
                } else {
                    if (item.getAppInfo().length() >= 12) {
                        holder.detailView.setText(item.getAppInfo().substring(
                                0, 12)
                                + "...");
                    } else {

                        holder.detailView.setText(item.getAppInfo() + "");
                    }

                }
            } catch (Exception e) {
                // Any exception in the block above, such as from a null app info, lands here, and
                // the icon then comes from built-in drawables chosen by type.
                int type = item.getAppType();
                // fall back to a built-in icon per task type when the item cannot be shown normally
                switch (type) {
                    // Types 4 to 9 and 12 to 14 get red text and register typeLevels 1 to 9 in
                    // that order. Types 10 and 11 keep grey text and register nothing, and any
                    // other type changes only the tip, arrow and detail set below.
                    case 4:
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.app_youmi, holder.iconView);
                        holder.titleView.setTextColor(Color.rgb(0xff, 0x34,
                                0x34));
                        holder.detailView.setTextColor(Color.rgb(0xff, 0x83,
                                0x83));
                        typeLevels.put(type + "", 1);
                        break;
                    case 5:
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.app_dianle, holder.iconView);
                        holder.titleView.setTextColor(Color.rgb(0xff, 0x34,
                                0x34));
                        holder.detailView.setTextColor(Color.rgb(0xff, 0x83,
                                0x83));
                        typeLevels.put(type + "", 2);
                        break;
                    case 6:
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.app_duom, holder.iconView);
                        holder.titleView.setTextColor(Color.rgb(0xff, 0x34,
                                0x34));
                        holder.detailView.setTextColor(Color.rgb(0xff, 0x83,
                                0x83));
                        typeLevels.put(type + "", 3);
                        break;
                    case 7:
                        ImageLoader.getInstance().displayImage(
                                "drawable://" + R.drawable.app_dianru,
                                holder.iconView);
                        holder.titleView.setTextColor(Color.rgb(0xff, 0x34,
                                0x34));
                        holder.detailView.setTextColor(Color.rgb(0xff, 0x83,
                                0x83));
                        typeLevels.put(type + "", 4);
                        break;
                    case 8:
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.dtn_icon,
                                holder.iconView);
                        holder.titleView.setTextColor(Color.rgb(0xff, 0x34,
                                0x34));
                        holder.detailView.setTextColor(Color.rgb(0xff, 0x83,
                                0x83));
                        typeLevels.put(type + "", 5);
                        break;
                    case 9:
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guom_icon,
                                holder.iconView);
                        holder.titleView.setTextColor(Color.rgb(0xff, 0x34,
                                0x34));
                        holder.detailView.setTextColor(Color.rgb(0xff, 0x83,
                                0x83));
                        typeLevels.put(type + "", 6);
                        break;
                    case 10:
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.fast_task,
                                holder.iconView);
                        holder.titleView.setTextColor(Color.argb(0xff, 0x61,
                                0x61, 0x61));
                        holder.detailView.setTextColor(Color.rgb(0xae, 0xae,
                                0xae));
                        break;
                    case 11:
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.recom_task,
                                holder.iconView);
                        holder.titleView.setTextColor(Color.argb(0xff, 0x61,
                                0x61, 0x61));
                        holder.detailView.setTextColor(Color.rgb(0xae, 0xae,
                                0xae));
                        break;

                    case 12:
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.beid_icon, holder.iconView);
                        holder.titleView.setTextColor(Color.rgb(0xff, 0x34,
                                0x34));
                        holder.detailView.setTextColor(Color.rgb(0xff, 0x83,
                                0x83));
                        typeLevels.put(type + "", 7);
                        break;
                    case 13:
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.jy_jifen, holder.iconView);
                        holder.titleView.setTextColor(Color.rgb(0xff, 0x34,
                                0x34));
                        holder.detailView.setTextColor(Color.rgb(0xff, 0x83,
                                0x83));
                        typeLevels.put(type + "", 8);
                        break;
                    case 14:
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.dc_jifen,
                                holder.iconView);
                        holder.titleView.setTextColor(Color.rgb(0xff, 0x34,
                                0x34));
                        holder.detailView.setTextColor(Color.rgb(0xff, 0x83,
                                0x83));
                        typeLevels.put(type + "", 9);
                        break;

                    default:
                        break;
                }
                // Whatever the type, the fallback hides the tip, shows the arrow and then rebuilds
                // the detail text.
                holder.tipView.setVisibility(View.INVISIBLE);
                holder.arrowView.setVisibility(View.VISIBLE);
                // An empty bag info falls back to the app info rules when there is app info; the
                // bag info is otherwise cut at 15 characters rather than 12.
                if ("".equals(item.getAppBaginfo()) && item.getAppInfo() != null) {
                    if (item.getAppInfo().contains("&")) {
                        String str = item.getAppInfo().split("&")[0];
                        if (str.length() >= 12) {
                            holder.detailView
                                    .setText(str.substring(0, 12) + "...");
                        } else {
                            holder.detailView.setText(str + "");
                        }
                    } else {
                        if (item.getAppInfo().length() >= 12) {
                            holder.detailView.setText(item.getAppInfo()
                                    .substring(0, 12) + "...");
                        } else {

                            holder.detailView.setText(item.getAppInfo() + "");
                        }

                    }
                } else {
                    if (item.getAppBaginfo().length() >= 15) {
                        holder.detailView.setText(item.getAppBaginfo()
                                .substring(0, 15) + "...");
                    } else {
                        holder.detailView.setText(item.getAppBaginfo() + "");
                    }
                }

                e.printStackTrace();
            }

            // The title is set after either path; concatenating "" turns a null name into the text
            // "null".
            holder.titleView.setText(item.getAppName() + "");

            // Only types 0 to 3 show the recommendation tip, and the other types clear its bitmap.
            // For types 0 to 3, the bag info is also saved through SettingsStore with itself as
            // both key and value.
            if (item.getAppType() > 3) {
                holder.tipView.setVisibility(View.INVISIBLE);
                try {
                    holder.tipView.setImageBitmap(null);
                } catch (Exception e) {
                }

            } else {
                SettingsStore.saveSetting(
                        item.getAppBaginfo(), item.getAppBaginfo());
                holder.tipView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(
                        "drawable://" + R.drawable.tuijian_tip, holder.tipView);
            }

            // Every row gets full width and itemHeight, whether it was just inflated or recycled.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, itemHeight));

            return convertView;
        }

        /**
         * Caches the child views of one row so getView skips findViewById on recycled rows.
         */
        class ViewHolder {
            ImageView iconView;
            TextView titleView;
            TextView detailView;
            ImageView tipView;
            TextView moneyView;
            RelativeLayout recomLayout;
            LinearLayout moneyLayout;
            TextView fileMoneyView;
            TextView stateView;
            View arrowView;
        }
    }
}
