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
	public void onSuccess(Object paramObject) {
		handleSuccess((String) paramObject);
	}
	
	
	public void handleSuccess(String paramString) {
		super.onSuccess(paramString);
		 try {
			   Gson gson = new Gson();
			   JSONObject jsonobj = new JSONObject(paramString);
			   String code=jsonobj.getString("code");
			   if("Success".equals(code)){
			    MyStoreWebActivity.shopMsg = gson.fromJson(jsonobj.getString("msg"), ShopMsgBean.class);
			   }
		  } catch (Exception e) {
		   ToastUtil.showToast("网络异常！");
		  }
	}
	
	@Override
	public void onFailure(Throwable paramThrowable, int paramInt,
			String paramString) {
			super.onFailure(paramThrowable, paramInt, paramString);
			ToastUtil.showToast("网络链接超时！");
	}
}
