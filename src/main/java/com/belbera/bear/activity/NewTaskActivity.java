/*
 * Lists beginner tasks from the API under a header image, each row showing a task name and a done
 * or undone tag. onResume reloads the list every time the activity comes to the front.
 * Pull-to-refresh, back, row clicks and the request callbacks are separate classes given this
 * activity, and they share the tasks list that the adapter reads. Further methods set up several
 * third-party offer-wall SDKs with the current user id, and a score callback reports completed ad
 * tasks in a toast.
 */
package com.belbera.bear.activity;

import aa.oo.pp.os.b_2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dow.android.DOW;
import cn.guomob.android.intwal.GMScoreCallBack;
import cn.guomob.android.intwal.GMUtils;
import cn.guomob.android.intwal.ReturnAdMsg;

import com.sydedor.AdPublisher.AppConfig;
import com.sydedor.AdPublisher.AppConnect;
import com.belbera.bear.R;
import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.main.App;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.view.ScaleImageView;
import com.zhaocaixo.DevInit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewTaskActivity extends BaseActivity{
	
	private RelativeLayout topBackLayout;
	private TextView topbarTitle;
	
	SwipeRefreshLayout refreshLayout;
	private ListView listView;
	
	TaskListAdapter adapter;
	List<NewTaskBean> tasks;
	
	ScaleImageView headerImage;
	
	/**
	 * Despite the name, this is the row height in pixels (57 dp) that getView forces on every list
	 * item.
	 */
	private int headerHeight;
	
	int page=1;
	
	AppConnect appConnect;
	
	HashMap<String, Object> params=new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_task_layout);
		// Registers this activity in the app-wide activity list on App.
		App.activities.add(this);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes done states after the user returns from another screen.
		loadTasks(false);
	}
	
	private void initViews(){
		headerHeight=DensityUtil.dip2px(this, 57.0f);
		topBackLayout=(RelativeLayout) findViewById(R.id.topback_layout);
		topbarTitle=(TextView) findViewById(R.id.topbar_title);
		topbarTitle.setText("新手任务");
		topBackLayout.setOnClickListener(new NewTaskBackListener(this));
		refreshLayout=(SwipeRefreshLayout) findViewById(R.id.pullrefreshlayout);
		refreshLayout.setOnRefreshListener(new NewTaskRefreshListener(NewTaskActivity.this));
		refreshLayout.setColorSchemeResources(R.color.color1,R.color.color2,R.color.color3, R.color.color4);
		listView=(ListView) findViewById(R.id.listview);
		tasks=new ArrayList<NewTaskBean>();
		headerImage=new ScaleImageView(this);
		headerImage.setWidthToHeight(2.77f);
		// This local params shadows the field of the same name.
		AbsListView.LayoutParams params=new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 100f));
		headerImage.setLayoutParams(params);
		// The header is added before setAdapter. Because of it, positions passed to the item click
		// listener count the header as position 0.
		listView.addHeaderView(headerImage);
		adapter=new TaskListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NewTaskItemClickListener(this));
	}
	
	void loadTasks(final boolean isClaim){
		// The request arguments are fixed, so every load asks for the same first page of 10
		// regardless of the page field. isClaim is only forwarded to the callback.
		ApiClient.getInstance().getRecommendTask("9", "1","10", new NewTaskCallBack(this,isClaim));
	}
    
    void claimTask(String recID){
    	// Fetches details for one task. The callback receives recID so it knows which task the
    	// response belongs to.
    	ApiClient.getInstance().getSpecial(recID, new NewTaskDetailCallBack(this,recID));
    }
	
	class TaskListAdapter extends BaseAdapter{

		private TaskListAdapter(){}

		@Override
		public int getCount() {
			return tasks.size();
		}

		@Override
		public Object getItem(int position) {
			return tasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. A new view and holder are inflated only when no convertView is
			// offered, otherwise the holder stored in its tag is reused.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=View.inflate(NewTaskActivity.this, R.layout.new_item, null);
				holder.descView=(TextView) convertView.findViewById(R.id.newitem_desc);
				holder.tagView=(ImageView) convertView.findViewById(R.id.newtask_tag);
				convertView.setTag(holder);
			}
			else{
				holder=(ViewHolder) convertView.getTag();
			}
			NewTaskBean task=tasks.get(position);
			holder.descView.setText(task.getName());
			// Only the value 1 counts as done. Any other value shows the undone tag.
			if(task.getIsDone()==1){
				holder.tagView.setBackgroundResource(R.drawable.newtask_done);
			}
			else{
				holder.tagView.setBackgroundResource(R.drawable.newtask_undone);
			}  
			
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,headerHeight));
			return convertView;
		}
		
		class ViewHolder{
			TextView descView;
			ImageView tagView;
		}
	}
	
	/**
	 * Parses the callback message into a list of ad records, builds one line per record with
	 * title, score and order number, then logs and toasts it. An empty list yields an empty toast.
	 */
	public class AdScoreCallback implements GMScoreCallBack{

		@Override
		public void onSuccess(Context context, String formatMsg) {
			ArrayList<ReturnAdMsg> advs = GMUtils.GetAdList(formatMsg);
			String showMsg="";
			for(int i = 0; i< advs.size(); i++){
				ReturnAdMsg msg = advs.get(i);
				showMsg+="接口回调方式："+msg.getTitle()+"任务完成,获得积分:"+msg.getScore()+"订单号："+msg.getOrder()+"\n";
			}
			Log.e("showMsg=",showMsg);
			Toast.makeText(context,showMsg, Toast.LENGTH_LONG).show();
			
		}
	}
	
	public void initAdPlatform(){
        // The user id is appended to "" to pass it as a string.
        aa.oo.pp.a_2.a(this).a("YOUR_APP_ID", "YOUR_APP_SECRET", false);
        aa.oo.pp.a_2.a(this).a(false);
        b_2.a((Context) this).a();
		b_2.a((Context) this).b(App.userId+"");
    }
	
	public void initDevSdk(){
		DevInit.initGoogleContext(this, "YOUR_APP_ID");
		DevInit.setCurrentUserID(this, App.userId+"");
	}
	
	public void initDowSdk(){
    	// Initialises the points-wall SDK with the numeric user id and a load listener bound to
    	// this activity.
    	DOW.getInstance(this).init(App.userId, new PointsWallLoadListener(this));
    }
    
    public void initAppConnect(){
    	AppConfig config = new AppConfig();
		 config.setAppID("YOUR_APP_ID");
		 config.setSecretKey("YOUR_SECRET_KEY");
		 config.setCtx(this);
		 // Builds the config with id, key and this context, and keeps the resulting instance in
		 // appConnect.
		 appConnect=AppConnect.getInstance(config);
    }
}
