/*
 * Reports the result of adding a product's images to the user's order list. A successful response
 * unlocks the share screen: it swaps the scroll view's touch listener, re-enables the back icon
 * and restores the share button label. A reply whose code is "Success" shows a saved toast and may
 * show a one-time guide. Any other reply, a parse error or a network failure shows a failure
 * toast.
 */
package com.belbera.bear.activity.microbusiness;

import android.util.Log;

import com.belbera.bear.R;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.GuideDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class AddToOrderCallback extends AjaxCallBack{
	final ForEarnActivity activity;
	
	AddToOrderCallback( ForEarnActivity activity ){
		this.activity = activity;
	}
	
	public void onSuccess(Object t) {
		// The response body is expected to be a String; the cast sits outside the try in
		// handleAddResult, so it is not caught there.
		handleAddResult((String)t);
	}
	
	public void handleAddResult(String s) {
		super.onSuccess(s);
		activity.scrollView.setOnTouchListener(new PassThroughTouchListener(this));
		
		activity.backIcon.setEnabled(true);
		activity.shareButton.setText("分享并关注商品");
		// The flag is reset before the JSON is parsed, so it returns to 0 on both the success and
		// the error paths.
		activity.shareStarted = 0;
		Log.d("WebActivity", "添加到我的下单:"+s);
        try {
			JSONObject json = new JSONObject(s);
			// A reply without a "code" key makes get throw a JSONException, which falls into the
			// catch below.
			if( "Success".equals(json.get("code")) ){
				json.getString("msg");
				ToastUtil.showToast("图片已保存并收藏到我要下单！");
				
				// The guide shows only while the setting is -1; saving 1 first keeps it from
				// showing again.
				if( SettingsStore.getIntSetting("for_earn_golook")==-1){
					SettingsStore.saveIntSetting("for_earn_golook", 1);
					if( activity.loadingDialog!=null ){
						activity.loadingDialog = null;
					}
					
					activity.loadingDialog = GuideDialog.getInstance(activity, R.layout.dialog_guide_com_circle, R.style.dialog_untran).setGuideStep(1, "");
					
					activity.loadingDialog.show();
				
				}
			}else{
				ToastUtil.showToast("网络请求失败！");
				activity.shareButton.setText("分享并关注商品");
			}
		} catch (Exception e) {
			ToastUtil.showToast("网络请求失败！");
			activity.shareButton.setText("分享并关注商品");
		}
	}
	
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		activity.shareStarted = 0;
        ToastUtil.showToast("网络请求失败！");
        activity.shareButton.setText("分享并关注商品");
	}
}
