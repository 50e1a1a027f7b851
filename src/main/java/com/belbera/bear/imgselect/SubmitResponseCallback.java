/*
 * Handles the HTTP result of the final submit. On a JSON code of Success it shows a toast, deletes
 * the local image copies and closes the activity. Any other code, a JSON parse error or a network
 * failure clears resultPath, restores the button text and dismisses the wait dialog.
 */
package com.belbera.bear.imgselect;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.belbera.bear.util.ToastUtil;

/**
 * 提交上传响应
 */
class SubmitResponseCallback extends AjaxCallBack<String> {
	final UploadScreenActivity activity;

	SubmitResponseCallback(UploadScreenActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String data) {
		handleResponse(data);
	}
	
	public void handleResponse(String response)
	{
		// The superclass hook is still called, from here rather than from onSuccess.
		super.onSuccess(response);
		try
		{
			JSONObject json = new JSONObject(response);
			if (json.getString("code").equals("Success")) {
				ToastUtil.showToast("提交成功，请等待工作人员审核");
				this.activity.resultPath = "";

				for (int i = 0; i < this.activity.items.size(); ++i) {
					// Deletes activity.imagePaths entries for indexes up to items.size(), so
					// imagePaths must hold at least that many entries.
					this.activity.deleteLocalFile(this.activity.imagePaths.get(i));
				}
				this.activity.finish();
			} else {
				ToastUtil.showToast("提交失败，请稍后再试");
				this.activity.uploadButton.setText("提交审核");
				this.activity.resultPath = "";
			}

			// waitDialog may be null, so it is checked on every exit path.
			if (this.activity.waitDialog != null)
				this.activity.waitDialog.dismiss();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			this.activity.resultPath = "";
			ToastUtil.showToast("提交失败，请稍后再试");
			this.activity.uploadButton.setText("提交审核");
			if (this.activity.waitDialog != null)
				this.activity.waitDialog.dismiss();
		}
	}
	
	public void onFailure(Throwable error, int errorCode, String message)
	{
		super.onFailure(error, errorCode, message);
		this.activity.resultPath = "";
		ToastUtil.showToast("网络请求失败!");
		this.activity.uploadButton.setText("提交审核");
		if (this.activity.waitDialog != null) {
			this.activity.waitDialog.dismiss();
		}
	}
}
