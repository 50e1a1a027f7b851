/*
 * Receives JPush broadcasts, logs them, and turns custom messages into a status-bar notification
 * whose tap target depends on the stored isVshop flag and the message fields. Custom messages flow
 * from onReceive to handlePushMessage, which parses the JSON, reports it through reportOperation
 * and picks one of two notification builders by the sign of type. The builders read the Context
 * field that onReceive sets, so they rely on onReceive having run first. Each notification uses id
 * 1, so a new one replaces the last.
 */
package com.belbera.bear.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.belbera.bear.R;
import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.activity.WebActivity;
import com.belbera.bear.activity.microbusiness.MicroBMainActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;
import com.belbera.bear.util.LogUtil;
import com.belbera.bear.util.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	/**
	 * Set on each onReceive; the show methods use it for the builder, the RemoteViews package name
	 * and, in one branch, the intent target.
	 */
	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Bundle bundle = intent.getExtras();
		LogUtil.debugWithTag(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		// Any exception in dispatch, such as a NullPointerException from a broadcast with no
		// extras, is logged here rather than escaping the receiver.
		try {
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG , "接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			LogUtil.debugWithTag(TAG , "接收UnRegistration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			LogUtil.debugWithTag(TAG , "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			handlePushMessage(context, bundle);
			Log.i("WebActivity","接收到推送下来的自定义消息");
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			LogUtil.debugWithTag(TAG , "接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			LogUtil.debugWithTag(TAG , "接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			LogUtil.debugWithTag(TAG , "用户点击打开了通知");
			String extras = bundle.getString(JPushInterface.EXTRA_ALERT);
			// If the stored isVshop value does not parse as an integer, the exception is swallowed
			// and App.isVshop keeps the value it already held.
			try {
				App.isVshop = Integer.parseInt(SettingsStore.getSettingOrEmpty("isVshop"));
			}catch (Exception e){
			}
			// A value of 1 opens MicroBMainActivity at page 0 with type true; any other value
			// opens HomeActivity. FLAG_ACTIVITY_NEW_TASK is needed because a receiver's Context is
			// not an activity.
			if(App.isVshop == 1){
				Intent logoutIntent = new Intent(this.context,MicroBMainActivity.class);
				logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				logoutIntent.putExtra("page",0);
				logoutIntent.putExtra("type",true);
				context.startActivity(logoutIntent);
			}else {
				Intent i = new Intent(context, HomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG , "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			// Same flag refresh and screen choice as for an opened notification.
			try {
				App.isVshop = Integer.parseInt(SettingsStore.getSettingOrEmpty("isVshop"));
			}catch (Exception e){
			}
			if(App.isVshop == 1){
				Intent logoutIntent = new Intent(this.context,MicroBMainActivity.class);
				logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				logoutIntent.putExtra("page",0);
				logoutIntent.putExtra("type",true);
				context.startActivity(logoutIntent);
			}else {
				Intent i = new Intent(context, HomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		} else {
			Log.d(TAG , "Unhandled intent - " + intent.getAction());
		}
	} catch (Exception e){
		Log.e(TAG, "onReceive failed", e);
	}
	}

	/**
	 * Expects a JSON object with title, url, type, typename and serverip, plus a param object when
	 * type is negative. A missing key raises JSONException, which is only printed, so no
	 * notification appears.
	 */
	private void handlePushMessage(Context context, Bundle bundle) {
		try {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			LogUtil.debug("推送参数"+message+"****"+extra);
			JSONObject json = new JSONObject(message);
			// The report is sent before type is read, so a message with title and url but lacking
			// later keys is reported yet never shown.
			reportOperation("Jpush","极光推送",json.getString("title"),json.getString("url"));
			// Example: type -2 takes the class-name path with extras from param; type 0 or 5 takes
			// the fixed-activity path.
			if (json.getInt("type") < 0 ){
				showNotificationWithParams(context , json.getString("title"),json.getInt("type"),json.getString("typename"),json.getString("serverip"),json.getString("url"),json.getJSONObject("param"));
			} else {
				showNotification(context , json.getString("title"),json.getInt("type"),json.getString("typename"),json.getString("serverip"),json.getString("url"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Builds a custom-layout notification whose tap opens MicroBMainActivity when isVshop is 1,
	 * otherwise the activity class named by url, with extras copied from param.
	 */
	public void showNotificationWithParams(Context our , String PushTitle, int type, String typeName,String searchContent,String url,JSONObject param) {
		try {
			NotificationManager notificationManager = (NotificationManager) our.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new android.support.v4.app.NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher,3).build();
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.jpush_custom);
			contentView.setImageViewResource(R.id.icon,R.drawable.ic_launcher);
			contentView.setTextViewText(R.id.title, "招财熊");
			contentView.setTextViewText(R.id.text, PushTitle);
			notification.contentView = contentView;
			Intent i = new Intent();
			try {
				App.isVshop = Integer.parseInt(SettingsStore.getSettingOrEmpty("isVshop"));
			}catch (Exception e){
			}
			if(App.isVshop == 1){
				i.setClass(this.context ,MicroBMainActivity.class);
				i.putExtra("page",0);
				i.putExtra("type",true);
			}else {
				i.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);

				// Here url is a class name, not a web address, joined with App.packageName to form
				// the target component.
				i.setComponent(new ComponentName(App.packageName,url));
				LogUtil.debug("param："+param);
				if(param != null){
					for(int k = 0 ; k< param.length() ; k++){
						try {
							// For a url naming VideoDetailActivity, only integer-looking values
							// are kept, all under forumid, so a later one overwrites an earlier
							// one: param {a:"12", b:"x"} gives forumid "12" and skips "x". Other
							// targets get every key copied as a string extra.
							if(url.contains("VideoDetailActivity")){
								String sss = param.getString(param.names().getString(k));
								try {
									Integer.parseInt(sss);
									i.putExtra("forumid", sss);
								}catch (NumberFormatException nfe){
									nfe.printStackTrace();
								}
							}else
								i.putExtra(param.names().getString(k),param.getString(param.names().getString(k)));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

			}
			// Request code 0 with FLAG_UPDATE_CURRENT makes a matching pending intent carry the
			// newest extras; FLAG_ONE_SHOT lets it fire once.
			notification.contentIntent = PendingIntent.getActivity(our, 0, i,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_ALL;
			notificationManager.notify(1, notification);
		} catch (Exception e){
			Log.e(TAG, "showNotificationWithParams failed", e);
		}
	}

	/**
	 * Same notification as the params variant, but the tap opens MicroBMainActivity when isVshop
	 * is 1, HomeActivity when url is empty, and WebActivity loading url otherwise.
	 */
	public void showNotification(Context our , String PushTitle, int type, String typeName,String searchContent,String url) {
		try {
			NotificationManager notificationManager = (NotificationManager) our.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new android.support.v4.app.NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher,5).build();
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.jpush_custom);
			contentView.setImageViewResource(R.id.icon,R.drawable.ic_launcher);
			contentView.setTextViewText(R.id.title, "招财熊");
			contentView.setTextViewText(R.id.text, PushTitle);
			notification.contentView = contentView;
			Intent i = null;
			try {
				App.isVshop = Integer.parseInt(SettingsStore.getSettingOrEmpty("isVshop"));
			}catch (Exception e){
			}
			if(App.isVshop == 1){
				i = new Intent(our , MicroBMainActivity.class);
				i.putExtra("page",0);
				i.putExtra("type",true);
			}else if (url.equals("")){
				LogUtil.debug("serverip:"+"1");
				i = new Intent(our , HomeActivity.class);
				i.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
				i.putExtra("searchContent",PushTitle);
				i.putExtra("title",PushTitle);
				// HomeActivity gets the push title as both searchContent and title, type as a
				// decimal string under advID, and the serverip field (passed in as searchContent)
				// under serverip.
				i.putExtra("advID",type+"");
				i.putExtra("serverip",searchContent);
			}else {
				LogUtil.debug("serverip:"+"2");

				i = new Intent(our , WebActivity.class);
				i.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
				i.putExtra("url",url);
				i.putExtra("title",PushTitle);
			}
			notification.contentIntent = PendingIntent.getActivity(our, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_ALL;
			notificationManager.notify(1, notification);
		} catch (Exception e){
			Log.e(TAG, "showNotification failed", e);
		}
	}



	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		// The notification id is read with getInt, matching how onReceive reads it; all other keys
		// use getString. Any exception, including a null bundle, yields an empty string.
		String msg = "";
		try {
			StringBuilder sb = new StringBuilder();
			for (String key : bundle.keySet()) {
				if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
					sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
				} else {
					sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
				}
			}
			return sb.toString();
		} catch (Exception e) {

		}
		return msg;
	}

	/**
	 * Logs the event, then sends it through ApiClient.operationLog; OperationLogCallback only logs
	 * the response.
	 */
	public void reportOperation(String type, String Action, String descript, String link) {
		Log.d("drag", "操作日志:" + type + "|" + Action + "|" + descript + "|" + link);
		ApiClient.getInstance().operationLog(type, Action, descript, link, new OperationLogCallback(this));
	}
}
