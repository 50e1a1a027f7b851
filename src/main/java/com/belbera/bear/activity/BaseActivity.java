/*
 * Base activity that ties third-party agents into the lifecycle and gives screen changes made
 * through startActivity and finish a slide animation. onCreate starts NBSAppAgent. onResume and
 * onPause forward to JPush and MobclickAgent, report the concrete subclass name as the page, and
 * keep the soft keyboard hidden. logOperation writes an operation record to logcat and also sends
 * it through ApiClient.
 */
package com.belbera.bear.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.networkbench.agent.impl.NBSAppAgent;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before subclasses inflate their layouts, since each shown subclass calls
		// super.onCreate first.
		NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).start(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
		// Each activity reports its own class name as the page name.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}
	@Override
	protected void onPause() {
		super.onPause();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		JPushInterface.onPause(this);
		// The page end is reported before MobclickAgent.onPause, mirroring onResume, where
		// onResume comes before onPageStart.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is consumed here and returns true, so onBackPressed never runs; finish already
		// applies this same slide pair.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.activity_left_in,
					R.anim.activity_right_out);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Only this overload of startActivity adds the slide-in animation.
		overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
	}
	public void logOperation(String appId,String appName,String operatorId,String operation){
		Log.d("drag", "操作日志:"+appId+"|"+appName+"|"+operatorId+"|"+operation);
		ApiClient.getInstance().operationLog(appId, appName, operatorId, operation, new OperationLogCallback(BaseActivity.this));
	}
}
