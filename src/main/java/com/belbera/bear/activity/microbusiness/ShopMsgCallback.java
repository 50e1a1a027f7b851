/*
 * Loads store details for MyStoreWebActivity: when the response code is "Success", the msg field
 * is parsed into a ShopMsgBean and stored in the static shopMsg, shared by every instance of that
 * activity.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.ShopMsgBean;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ShopMsgCallback extends AjaxCallBack {
	final MyStoreWebActivity activity;
	
	ShopMsgCallback(MyStoreWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleSuccess((String) t);
	}
	
	
	public void handleSuccess(String response) {
		super.onSuccess(response);
		 try {
			   Gson gson = new Gson();
			   JSONObject jsonobj = new JSONObject(response);
			   String code=jsonobj.getString("code");
			   // Any other code leaves shopMsg unchanged; a non-JSON body or one without code or
			   // msg gives a network-error toast.
			   if("Success".equals(code)){
			    MyStoreWebActivity.shopMsg = gson.fromJson(jsonobj.getString("msg"), ShopMsgBean.class);
			   }
		  } catch (Exception e) {
		   ToastUtil.showToast("网络异常！");
		  }
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo,
			String strMsg) {
			// A transport failure shows a timeout toast and also leaves shopMsg unchanged.
			super.onFailure(t, errorNo, strMsg);
			ToastUtil.showToast("网络链接超时！");
	}
}
