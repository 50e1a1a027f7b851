// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): no WeChat here. Records what it was asked;
// openWXApp answers false. handleIntent passes on a request or answer carried in the intent's
// "_wxapi_*" extras, as the SDK reads them, and returns false for any other intent.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {
	/** What the app asked of WeChat, in order. */
	public static final List<String> calls = new ArrayList<String>();
	public final String appId;

	IWXAPI(String appId) {
		this.appId = appId;
	}

	public boolean registerApp(String appId) {
		calls.add("registerApp:" + appId);
		return true;
	}

	public boolean openWXApp() {
		calls.add("openWXApp");
		return false;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		calls.add("handleIntent");
		if (intent == null || handler == null) {
			return false;
		}
		if (intent.hasExtra("_wxapi_baseresp_errcode")) {
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
			resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
			resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
			handler.onResp(resp);
			return true;
		}
		if (intent.hasExtra("_wxapi_basereq_transaction")) {
			BaseReq req = new BaseReq();
			req.transaction = intent.getStringExtra("_wxapi_basereq_transaction");
			handler.onReq(req);
			return true;
		}
		return false;
	}
}
