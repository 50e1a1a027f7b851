/*
 * Receives WeChat SDK callback intents and turns each share result into a toast, an optional
 * static callback and, for most results, closing the screen. onCreate and onNewIntent both pass
 * the incoming intent to the SDK object, which dispatches back into onReq or onResp on this same
 * activity. The static shareCallback is shared by every instance, so a caller sets it before
 * starting a share.
 */
package com.belbera.bear.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.util.ToastUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private final String appId = "YOUR_WECHAT_APP_ID";

	private IWXAPI api;
	/**
	 * Static, so it outlives any one activity instance; it is only read on the ERR_OK branch and
	 * is never cleared here.
	 */
	public static ShareCallback shareCallback;
	private static final int requestCode = 150;

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, WXEntryActivity.class));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Create an object of IWXAPI and activate the registerApp
		api = WXAPIFactory.createWXAPI(this, appId, true);
		api.registerApp(appId);
		// handleIntent calls back into onReq or onResp on this object, so api must be built and
		// registered first.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest SDK callback, not the
		// one that created the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Shows the request's transaction string only when it is present; a null transaction shows
		// nothing.
		String result = req.transaction;
		if (result != null)
			ToastUtil.showToast(result + "");
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {

		case BaseResp.ErrCode.ERR_OK:
			if (shareCallback != null)
				shareCallback.onSuccess();
		  Toast.makeText(this, "发送成功", Toast.LENGTH_LONG).show();
			finish();
			break;

		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
			finish();
			break;

		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, "分享被拒绝", Toast.LENGTH_LONG).show();
			finish();
			break;

		// Unlike the other cases this one does not call finish, so the activity stays open after
		// the toast.
		default:
			Toast.makeText(this, "分享返回", Toast.LENGTH_LONG).show();
			break;
		}
	}

	public interface ShareCallback {

		public void onSuccess();
		public void onFailure();
	}
}
