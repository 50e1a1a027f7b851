/*
 * Runs a background service that keeps stored ad offers moving. It reacts to install, uninstall,
 * feedback and server-time intents sent through its static send helpers, and it polls the
 * foreground app through a Handler loop. CheckRunnable drives that loop through postCheck.
 * FeedbackTask reports a finished offer and hands the reply to handleFeedbackResponse, and
 * MessageHandler later calls broadcastAppInfo. The checking flag, pendingComponent and
 * pendingTaskIds are shared with those classes on the main thread, and the service stops itself
 * once the offer store is empty.
 */
package com.sydedor.AdPublisher.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sydedor.AdPublisher.XmlUtils;
import com.sydedor.AdPublisher.data.AdOffer;
import com.sydedor.AdPublisher.data.AdOfferStore;
import com.sydedor.AdPublisher.util.PrefsStore;
import com.sydedor.AdPublisher.util.TipManager;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class AdsService extends Service{

	/**
	 * Delay in milliseconds set by the latest postCheck call; only postCheck writes it, and the
	 * first check uses a fixed 3000 ms instead.
	 */
	private int checkInterval = 3000;
	/**
	 * Ids of offers whose feedback request is in flight. FeedbackTask adds an id before it runs
	 * and removes it when it finishes, so onStartCommand never starts a second request for the
	 * same offer.
	 */
	ArrayList pendingTaskIds = new ArrayList();
	/**
	 * Foreground component of an unfinished tracked offer, set by CheckRunnable. When the user
	 * leaves that component, a tip is shown and this field is cleared.
	 */
	ComponentName pendingComponent;
	private Handler handler = new MessageHandler(this);
	/**
	 * True while a check is queued on the handler; it keeps scheduleCheck from starting a second
	 * loop.
	 */
	private boolean checking = false;
	private Runnable checkRunnable = new CheckRunnable(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		TipManager.getInstance(this);//初始化一下tipmanager
		
		// The alarm fires this broadcast to AppReceiver, which starts the service again if it is
		// not running and offers remain.
		Intent intent = new Intent(getApplicationContext(), AppReceiver.class);
		intent.setAction("com.sydedor.AdPublisher.service.check");
	    PendingIntent pending = PendingIntent.getBroadcast(this, 0, intent, 0);

	    //设置闹钟，每20秒钟执行一次
	    long firstime = SystemClock.elapsedRealtime();
	    AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
	    // Cancelling clears any earlier alarm for the same PendingIntent before arming it again,
	    // so repeated onCreate calls keep a single 20 s schedule.
	    am.cancel(pending);
	    am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, 20 * 1000, pending);
		
	    //启动任务
		scheduleCheck();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		checking = false;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// The intent is null when the system recreates the sticky service; in that case only the
		// check loop is resumed.
		if(intent != null) {
			String action = intent.getAction();
			//安装应用
			if("intent_app_installed".equals(action)) {
				String packageName = intent.getStringExtra("package_name");
				// The installed flag is stored for any package, but a tip is shown only if the
				// store tracks that package.
				AdOfferStore.getInstance(this).setInstalled(packageName, true);
				if(AdOfferStore.getInstance(this).isTracked(packageName)) {
					TipManager.getInstance(this).showInstallTip(packageName);
				}
				//删除应用
			} else if("intent_app_uninstalled".equals(action)) {
				String packageName = intent.getStringExtra("package_name");
				AdOfferStore.getInstance(this).setInstalled(packageName, false);
				if(AdOfferStore.getInstance(this).isTracked(packageName)) {
					TipManager.getInstance(this).showUninstallTip(packageName);
				}
			//提交任务完成
			} else if("intent_app_feed_back".equals(action)) {
				String taskId = intent.getStringExtra("task_id");
				AdOffer task = AdOfferStore.getInstance(this).findById(taskId);
				// Skips the request if the offer is unknown or already has a feedback in flight.
				if(task != null && !pendingTaskIds.contains(task.getId())) {
					new FeedbackTask(this,task).execute(new Void[0]);
				}
				//记录服务器时间
			} else if("intent_app_new_task_get".equals(action)) {
				long time = intent.getLongExtra("server_time_stamp", 0L);
				// A missing extra stores 0.
				AdOfferStore.getInstance(this).setServerTime(time);
			}  else if("intent_app_installed".equals(action)) {
				
			}
		}
		// Every start command reaches this line, whatever its action. It restarts the loop if
		// offers remain and no check is queued, and it stops the service if no offers remain.
		scheduleCheck();
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	
	String getTipText(ComponentName cn) {
		// Looks up the offer by package only; if it has no message, the fixed default text is
		// returned.
		AdOffer task = AdOfferStore.getInstance(this).findByPackage(cn.getPackageName());
		if(task != null && !TextUtils.isEmpty(task.getMessage())) {
			return task.getMessage();
		} else {
			return "\u4f53\u9a8c\u65f6\u95f4\u4e0d\u591f\uff0c\u8bf7\u7ee7\u7eed\u4f53\u9a8c";
		}
	}
	
	private void scheduleCheck() {
		// With no offers left, the service stops itself instead of polling.
		if(AdOfferStore.getInstance(this).count() == 0) {
			stopChecking();
		} else if(!checking) {
			checking = true;
			// The first check runs 3 s after scheduling; postCheck times every later one.
			handler.postDelayed(checkRunnable, 3000);
		}
	}
	
	/**安排下一次检测：fast时间隔3秒，否则9秒**/
	void postCheck(boolean fast) {
		if(fast) {
			checkInterval = 3000;
		} else {
			checkInterval = 9000;
		}
		handler.postDelayed(checkRunnable, checkInterval);
	}
	
	/**
	 * Each send helper below starts the service with an action and extras, so the work runs in
	 * onStartCommand on the main thread. AppReceiver uses this one to revive a stopped service.
	 */
	public static void sendInstallCheck(Context ctx)
	{
		Intent intent = new Intent(ctx, AdsService.class);
		intent.setAction("intent_app_installed");
		ctx.startService(intent);
	}
	public static void sendFeedback(Context ctx,String taskID)
	{
		Intent intent = new Intent(ctx,AdsService.class);
		intent.setAction("intent_app_feed_back");
		intent.putExtra("task_id", taskID);
		ctx.startService(intent);
	}
	
	public static void sendPackageInstalled(Context ctx,String packageName)
	{
		Intent intent = new Intent(ctx,AdsService.class);
		intent.setAction("intent_app_installed");
		intent.putExtra("package_name", packageName);
		ctx.startService(intent);
	}
	
	public static void sendNewTaskGet(Context ctx,long serverTime)
	{
		Intent intent = new Intent(ctx,AdsService.class);
		intent.setAction("intent_app_new_task_get");
		intent.putExtra("server_time_stamp", serverTime);
		ctx.startService(intent);
	}
	
	public static void sendPackageUninstalled(Context ctx,String packageName)
	{
		Intent intent = new Intent(ctx,AdsService.class);
		intent.setAction("intent_app_uninstalled");
		intent.putExtra("package_name", packageName);
		ctx.startService(intent);
	}
	
	public static void stopAdsService(Context ctx)
	{
		ctx.stopService(new Intent(ctx,AdsService.class));
	}

	/**移除任务并取消pending**/
	private void removeTask(AdOffer task) {
		if(task != null) {
			// Flags the stored offers for refresh in the preferences before the offer is dropped.
			PrefsStore.getInstance(this).putBoolean("dtn_sdk_key_need_refresh", true);
			PrefsStore.getInstance(this).commit();
			// Clearing a matching pendingComponent keeps CheckRunnable from showing a leave tip
			// for an offer that no longer exists.
			if(pendingComponent != null && task.getPackageName().equals(pendingComponent.getPackageName())) {
				pendingComponent = null;
			}
			AdOfferStore.getInstance(this).removeOffer(task.getId());
		}
	}
	
	/**完成回报并获取积分**/
	 boolean handleFeedbackResponse(AdOffer task,String response) {
		// Returns true only when the reply's Success element reads true. An empty reply, one that
		// fails to parse, or any other value leaves the offer stored.
		boolean ok = false;
		if(!TextUtils.isEmpty(response)) {
			Document doc = XmlUtils.parse(response);
			if(doc != null) {
				String success = XmlUtils.getText(doc.getElementsByTagName("Success"));
				if(success != null) {
					if(success.equals("true")) {
						ok = true;
						// The delay is read before removeTask. For example, a 5 s delay posts
						// message 1 with the reply 5000 ms later, and MessageHandler then passes
						// it to broadcastAppInfo.
						int delay = task.getDelaySeconds();
						removeTask(task);
						//广播应用信息
						Message msg = handler.obtainMessage(1,response);
						handler.sendMessageDelayed(msg, delay * 1000);
					} else if(success.equals("false")){
						String errorMsg = XmlUtils.getText(doc.getElementsByTagName("ErrorMsg"));
						// Markers in ErrorMsg decide what happens: [REMOVE] drops the offer and
						// [TIP] shows the whole message. Both can apply to the same reply.
						if(errorMsg != null && errorMsg.contains("[REMOVE]")) {
							removeTask(task);
						}
						if(errorMsg != null && errorMsg.contains("[TIP]")) {
							TipManager.getInstance(getApplicationContext()).showTip(errorMsg);
						}
					}
				}
			}
		}
		return ok;
	}
	
	/**广播应用信息**/
	 boolean broadcastAppInfo(String response) {
		// Succeeds only if the reply has a non-empty AppID; the other fields are sent as read and
		// may be null.
		boolean ok = false;
		Document doc = XmlUtils.parse(response);
		if(doc != null) {
			String currencyName = XmlUtils.getText(doc.getElementsByTagName("CurrencyName"));
			String receiveAmount = XmlUtils.getText(doc.getElementsByTagName("ReceiveAmount")	);
			String totalAmount = XmlUtils.getText(doc.getElementsByTagName("TotalAmount"));
			String serverOrderId = XmlUtils.getText(doc.getElementsByTagName("ServerOrderID"));
			String appId = XmlUtils.getText(doc.getElementsByTagName("AppID"));
			String appNmae = XmlUtils.getText(doc.getElementsByTagName("AppName"));
			if(!TextUtils.isEmpty(appId)) {
				ok = true;
				Intent intent = new Intent();
				intent.setAction("com.sydedor.AdPublish.ActivityAdsApp");
				intent.putExtra("app_id", appId);
				intent.putExtra("currency_name", currencyName);
				intent.putExtra("receive_amount", receiveAmount);
				intent.putExtra("total_amount", totalAmount);
				intent.putExtra("server_orderid", serverOrderId);
				intent.putExtra("app_name", appNmae);
				sendBroadcast(intent);
			}
		}
		return ok;
	}
	
	/**
	 * Clearing the flag lets a later scheduleCheck start a new loop; stopSelf then asks the system
	 * to stop the service.
	 */
	final void stopChecking() {
		checking = false;
		stopSelf();
	}
	
}
