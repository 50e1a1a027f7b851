/*
 * Drives a sequential upload. Each successful response appends the server's msg to resultPath and
 * starts the next image; after the last one the joined string goes to submitUpload. Failure codes,
 * parse errors and network errors clear resultPath, restore the button text and dismiss the wait
 * dialog.
 */
package com.belbera.bear.imgselect;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.belbera.bear.util.ToastUtil;

/**
 * 上传图片响应
 * @ClassName: UploadResponseCallback
 * @Description: 上传图片响应
 */
class UploadResponseCallback extends AjaxCallBack<String> {
	final UploadScreenActivity activity;

	UploadResponseCallback(UploadScreenActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String data) {
		handleResponse(data);
	}
	
	public void handleResponse( String response)
	{
		super.onSuccess(response);
		try
		{
			JSONObject json = new JSONObject(response);

			if ("Success".equals(json.getString("code")))
			{
				// With three items and responses a, b and c, resultPath ends as "a,b,c"; the comma
				// is added only when another upload follows.
				this.activity.resultPath += json.getString("msg");
				this.activity.uploadIndex += 1;
				// uploadIndex has just been advanced, so it now names the next image to send, and
				// equals items.size() after the last one.
				if (this.activity.items.size() > this.activity.uploadIndex) {
					UploadScreenActivity uploadActivity = this.activity;
					uploadActivity.resultPath += ",";
					String nextPath = this.activity.imagePaths.get(this.activity.uploadIndex);
					this.activity.uploadFile(nextPath);
				} else {
					this.activity.submitUpload(this.activity.resultPath);
				}

			} else if ("Failure".equals(json.getString("code"))){
				// Clearing resultPath means the next attempt builds the list from nothing.
				this.activity.resultPath = "";
				ToastUtil.showToast(json.getString("msg"));
				this.activity.uploadButton.setText("提交审核");
				if (this.activity.waitDialog != null)
					this.activity.waitDialog.dismiss();
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			this.activity.resultPath = "";
			ToastUtil.showToast("提交失败，请稍候再试");
			this.activity.uploadButton.setText("提交审核");
			if (this.activity.waitDialog != null)
				this.activity.waitDialog.dismiss();
		}
	}
	
	public void onFailure(Throwable error, int errorCode, String message)
	{
		super.onFailure(error, errorCode, message);
		ToastUtil.showToast("网络请求失败!");
		this.activity.resultPath = "";
		this.activity.uploadButton.setText("提交审核");
		if (this.activity.waitDialog != null) {
			this.activity.waitDialog.dismiss();
		}
	}
}
