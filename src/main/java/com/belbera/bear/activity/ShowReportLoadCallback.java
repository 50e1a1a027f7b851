/*
 * Loads the user's report into ShowReportActivity. The report JSON arrives as a string inside the
 * reply's "msg" field. It is parsed into a UserReportBean, its total reward is kept in
 * activity.text for the share buttons, and the report is displayed. If parsing fails, the reply is
 * checked again for a server Failure code to handle device mismatch or a disabled account.
 */
package com.belbera.bear.activity;

import com.belbera.bear.R;
import com.belbera.bear.bean.UserReportBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ShowReportLoadCallback extends AjaxCallBack<Object> {
    final ShowReportActivity activity;

    ShowReportLoadCallback(ShowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        super.onSuccess(response);
        try {
            JSONObject jo = new JSONObject(response);
            // On success the "msg" field holds the report itself, encoded as JSON text, and not a
            // status message.
            String msgJson = jo.getString("msg");
            Gson gson = new Gson();
            activity.report = gson.fromJson(msgJson, UserReportBean.class);
            // This text is what ShowReportRewardClickListener later passes to the share dialog.
            activity.text = activity.report.getTotalReward();
            activity.showReport(activity.report);
        } catch (JSONException | JsonSyntaxException e) {
            String msgJson ;
            try {
                JSONObject json =new JSONObject(response);
                String codeString =json.getString("code");
                // A Failure reply with some other message, or a reply with any other code, is
                // dropped without telling the user.
                if (codeString!=null&&codeString.equals("Failure")) {
                    msgJson = json.getString("msg");
                    if (msgJson!=null&&msgJson.equals("不是当前设备")) {

                        App.handleDeviceMismatch(activity);

                    }else if (msgJson!=null&&msgJson.equals("帐号被禁用")) {

                        CustomDialog.getInstance(activity,
                                R.layout.dialog_accounterror_layout,
                                R.style.dialog_untran).show();


                    }
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
                // The reload prompt is shown only when the body is not JSON at all.
                ToastUtil.showToast("网络异常，请重新加载！");
            }

            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtil.showToast("网络异常！");
    }
}
