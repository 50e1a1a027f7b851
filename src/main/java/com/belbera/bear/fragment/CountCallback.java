/*
 * Handles the user-statistics response for CountFragment. It decodes a ShiTuBean and passes it to
 * showData; on any error it checks the reply for a device-mismatch or account-disabled failure.
 */
package com.belbera.bear.fragment;

import android.util.Log;

import com.belbera.bear.R;
import com.belbera.bear.bean.ShiTuBean;
import com.belbera.bear.main.App;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CountCallback extends AjaxCallBack {
	final CountFragment fragment;

	CountCallback(CountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object t) {
		handleCountResponse((String) t);
	}

	public void handleCountResponse(String text) {
		Log.i("drag",text);
		super.onSuccess(text);
		try {
			// The "msg" field holds a second JSON document as a string, so the reply is parsed
			// twice: first the outer object, then Gson on that string.
			JSONObject jsonObject = new JSONObject(text);
			String msg = jsonObject.getString("msg");
			Gson gson = new Gson();
			ShiTuBean shituBean = gson.fromJson(msg, ShiTuBean.class);
			fragment.showData(shituBean);
		} catch (Exception e) {
			// Any exception above lands here, including one thrown inside showData. A "Failure"
			// code whose message says this is not the current device logs the user out; the
			// account-disabled message shows a dialog instead.
			try {
				JSONObject jsonObject = new JSONObject(text);
				String status = jsonObject.getString("code");
				
				if (status!=null && status.equals("Failure")) {
					String msg = jsonObject.getString("msg");
					if (msg!=null && msg.equals("不是当前设备")) {
						App.logoutOnOtherDevice(fragment.getActivity());
					}else if(msg!=null && msg.equals("帐号被禁用")){
						CustomDialog.getInstance(fragment.getActivity(), R.layout.dialog_accounterror_layout, R.style.dialog_untran).show();
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}
}
