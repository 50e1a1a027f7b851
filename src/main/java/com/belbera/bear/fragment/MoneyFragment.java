/*
 * Shows the list of earning tasks. initViews builds the adapter and item click listener and calls
 * loadTasks, which requests the recommended tasks through ApiClient with MoneyCallBack. The
 * callback fills tasks and calls arrangeTasks, which copies them into displayTasks in display
 * order; the adapter renders only displayTasks. onConfirm resends the request from the failure
 * dialog, and Picasso loads tagged with this fragment are cancelled in onPause once the activity
 * is finishing.
 */
package com.belbera.bear.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.view.CustomDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MoneyFragment extends Fragment implements CustomDialog.DialogListener {
	
	/**
	 * tasks holds the parsed reply in server order; displayTasks holds the ordered copy that the
	 * adapter and MoneyItemClickListener index by position.
	 */
	List<NewTaskBean> tasks;
	List<NewTaskBean> displayTasks;
	private ListView listView;
	private MoneyAdapter adapter;
	private LinearLayout rootLayout;
	private String pageName="MoneyFragment";

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_money, null);
		initViews(v);
		return v;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		if(getActivity().isFinishing()){
			Picasso.with(getActivity()).cancelTag(this);
		}
	};
	private void initViews(View v) {
		displayTasks = new ArrayList<NewTaskBean>();
		rootLayout = (LinearLayout) v.findViewById(R.id.fragment_moneylayout);
		listView = (ListView) v.findViewById(R.id.fra_money_list);
		tasks = new ArrayList<NewTaskBean>();
		adapter = new MoneyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MoneyItemClickListener(this));
		loadTasks();
	}
	
	// Orders the tasks by the number before '&' in their recObject.
	public void arrangeTasks(){
		// For each slot i from 0, every task is scanned and any whose number is i + 1 is appended,
		// so numbers 2, 1, 3 come out as 1, 2, 3. Numbers outside 1..size are never matched, and a
		// duplicate number appends each match. A non-numeric prefix throws NumberFormatException,
		// which MoneyCallBack catches.
		for (int i=0;i<tasks.size();i++){
		   for (int j=0;j<tasks.size();j++){
			   String taskid=tasks.get(j).getRecObject().split("&")[0];
			   if(Integer.parseInt(taskid)==i+1){
				   displayTasks.add(tasks.get(j));
			   }
		   }
		}
		adapter.notifyDataSetChanged();
	}
	
	public void loadTasks(){
		ApiClient.getInstance().getRecommendTask("10", "1", "10", new MoneyCallBack(this));
    }
	
	class MoneyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return displayTasks.size();
		}

		@Override
		public Object getItem(int position) {
			return displayTasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent) {
			MoneyViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.fragment_money_item, null);
				viewHolder = new MoneyViewHolder();
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.mitem_icon);
				viewHolder.moneyView = (TextView) convertView.findViewById(R.id.mitem_money);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.mitem_title);
				viewHolder.descView = (TextView) convertView.findViewById(R.id.mitem_desc);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MoneyViewHolder) convertView.getTag();
			}
			try {
				NewTaskBean item = displayTasks.get(position);
				String name = item.getName();
				// A name is split on '&' into title and description; a name without '&' leaves
				// both text views as the recycled row had them.
				if(name.contains("&")){
					String[] strs = name.split("&");
					viewHolder.titleView.setText(strs[0]);
					viewHolder.descView.setText(strs[1]);
				}
				String image = item.getImage();
				// An empty image string selects a built-in background by row position 0 to 4.
				// First any Picasso load pending for this recycled ImageView is cancelled and its
				// drawable cleared, so the background shows.
				if("".equals(image)){
					Picasso.with(getActivity()).cancelRequest(viewHolder.icon);
					viewHolder.icon.setImageDrawable(null);
					if(position==0){
						viewHolder.icon.setBackgroundResource(R.drawable.money_tryapp);
					}else if(position==1){
						viewHolder.icon.setBackgroundResource(R.drawable.money_sharepost);
					}else if(position==2){
						viewHolder.icon.setBackgroundResource(R.drawable.money_weixin);
					}else if(position==3){
						viewHolder.icon.setBackgroundResource(R.drawable.money_invitefriend);
					}else if(position==4){
						viewHolder.icon.setBackgroundResource(R.drawable.experience);
					}
				}else{
					Picasso.with(getActivity()).load(image).tag(MoneyFragment.this).into(viewHolder.icon);
				}
				String integral = item.getRecObject();
				// recObject has the form number&amount: the number drives arrangeTasks and the
				// amount is shown with a leading '+', e.g. "2&50" displays "+50".
				if(integral.contains("&")){
					String[] strs2 = integral.split("&");
					viewHolder.moneyView.setText("+"+strs2[1]);
				}
			} catch (Exception e) {
			}
			// Each row is forced to full width and to the height DensityUtil.dip2px gives for
			// 96.0F, overriding the item layout's own height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 96.0F)));
			return convertView;
		}
		
		class MoneyViewHolder{

			ImageView icon;
			TextView titleView;
			TextView descView;
			TextView moneyView;
		}
		
	}
	/**
	 * Called from the network-error dialog that MoneyCallBack shows; it repeats the same request.
	 */
	@Override
	public void onConfirm() {
		loadTasks();
	}
}
