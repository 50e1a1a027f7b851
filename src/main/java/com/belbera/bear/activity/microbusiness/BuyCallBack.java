/*
 * Handles the server's reply to a membership order submission in the member center. On success
 * with a pay type other than 3, it finds the chosen membership type by id and starts signing and
 * paying the returned order. Pay type 3 skips payment and goes straight to the VIP info form.
 * Error codes and any parsing failure end in a toast.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.widget.Toast;

import com.belbera.bear.bean.microbusiness.BuyMemMsgBean;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class BuyCallBack extends AjaxCallBack {
    final MeCenterActivity activity;
    private final int payType;
    private final int vipId;
    private final int discount;
    private final String payTitle;

    BuyCallBack(MeCenterActivity activity, int payType, int vipId,
                 int discount, String payTitle) {
        this.activity = activity;
        this.payType = payType;
        this.vipId = vipId;
        this.discount = discount;
        this.payTitle = payTitle;
    }

    @Override
    public void onSuccess(Object result) {
        String jsonStr = (String) result;
        handleBuyResult(jsonStr);
    }

    public void handleBuyResult(String val) {
        // The base callback is notified first, so its handling runs even when the parsing below
        // throws.
        super.onSuccess(val);
        try {
            Gson gson = new Gson();
            JSONObject jObject = new JSONObject(val);
            if ("Success".equals(jObject.getString("code"))) {
                // Example: a vipId of 5 makes the loop search memTypes for id 5 and charge its
                // VMoney minus discount. When no type matches, nothing is charged and no message
                // is shown.
                if (payType != 3) {
                    BuyMemMsgBean msg = gson.fromJson(jObject.getString("msg"),
                            BuyMemMsgBean.class);
                    for (int i = 0; i < activity.memTypes.size(); i++) {
                        if (activity.memTypes.get(i).getViplId() == vipId) {
                            activity.signAndPay(msg.getOrderNo() + "",
                                    (activity.memTypes.get(i).getVMoney() - discount) + "",
                                    payTitle);
                            break;
                        }
                    }
                } else {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, SubmitVipInfoActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                // When code is anything other than "Success", the server's own msg text is shown.
                ToastUtil.showToast(jObject.getString("msg"));
            }
        } catch (Exception e) {
            ToastUtil.showToast("网络链接失败！");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtil.showToast("网络链接失败！");
    }
}
