/*
 * Shows a toast when a package is installed or removed, but only if the settings hold that
 * package's own name under its name as key, and never for this app itself; other package actions
 * are matched and ignored.
 */
package com.belbera.bear.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belbera.bear.util.SettingsStore;

public class AppReceiver extends BroadcastReceiver{
 
 @Override
 public void onReceive(Context context, Intent intent) {
  
  // The data string has the form package:<name>, so dropping eight characters leaves the bare
  // name, e.g. package:com.example.game becomes com.example.game.
  String packageName = intent.getDataString().substring(8);
  String  mchApp = SettingsStore.getSettingOrEmpty(packageName);
  if(!"".equals(mchApp)) {
	  
  //判断安装的应用是否为自己的应用
  if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){ 
   String pkg=packageName;
   if (!"com.belbera.bear".equals(pkg)&&mchApp.equals(pkg)) {
	   // A stored 1 under the package name plus the task suffix picks the reward-reminder toast;
	   // any other value picks the download-from-here toast.
	   if(SettingsStore.getIntSetting(pkg+"领取任务")==1){
		   Toast.makeText(context, "安装成功，返回招财熊点击立即体验才能获得奖励哦！~", Toast.LENGTH_LONG).show();
	   }else{
		   Toast.makeText(context, "必须从招财熊下载应用才能获取奖励哦！~", Toast.LENGTH_LONG).show();
	   }
		   
	}
  }
  else if(intent.getAction().equals(Intent.ACTION_PACKAGE_CHANGED)){
  }
  else if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
   String pkg=packageName;
   if (!"com.belbera.bear".equals(pkg)&&mchApp.equals(pkg)) {
	   if(SettingsStore.getIntSetting(pkg+"领取任务")==1){
		   Toast.makeText(context, "删除应用后就没有奖励咯，亲！~", Toast.LENGTH_LONG).show();
	   }
  }
  }else if(intent.getAction().equals(Intent.ACTION_PACKAGE_DATA_CLEARED)){
   
  }else if(intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)){
   
  }else if(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)){
   
  }
  }
 }
}
