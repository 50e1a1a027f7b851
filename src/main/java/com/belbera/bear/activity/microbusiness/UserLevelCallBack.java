/*
 * Records the user's VIP level from the membership query into App.flag and into a SettingsStore
 * entry keyed by "招财熊" plus App.userId.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.BuyMemMsgBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class UserLevelCallBack extends AjaxCallBack {
    final MicroBMainActivity activity;

    UserLevelCallBack(MicroBMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String jsonStr = (String) result;
        handleVipLevel(jsonStr);
    }

    public void handleVipLevel(String val) {
        super.onSuccess(val);
        try {
            JSONObject jObject = new JSONObject(val);
            Gson gson = new Gson();
            if ("Success".equals(jObject.getString("code"))) {
                BuyMemMsgBean msg = gson.fromJson(jObject.getString("msg"),
                        BuyMemMsgBean.class);
                // For "试用会员" the flag is 1 when vstatus is 1 and 0 otherwise. For "金牌会员" it is 2
                // when vstatus is 1 and 0 otherwise. The stored value joins level, flag, vstart,
                // vend, expire and kdNumber with '&', for example "金牌会员&2&start&end&expire&n". Any
                // other level changes neither the flag nor the stored entry.
                if ("试用会员".equals(msg.getVlevel())) {
                    if (msg.getVstatus() == 0) {
                        App.flag = 0;
                    } else if (msg.getVstatus() == 1) {
                        App.flag = 1;
                    } else {
                        App.flag = 0;
                    }
                    SettingsStore.saveSetting("招财熊" + App.userId, "试用会员&" + App.flag + "&" + msg.getVstart() + "&"
                            + msg.getVend() + "&" + msg.getExpire() + "&" + msg.getKdNumber());
                } else if ("金牌会员".equals(msg.getVlevel())) {
                    if (msg.getVstatus() == 0) {
                        App.flag = 0;
                    } else if (msg.getVstatus() == 1) {
                        App.flag = 2;
                    } else {
                        App.flag = 0;
                    }
                    SettingsStore.saveSetting("招财熊" + App.userId, "金牌会员&" + App.flag + "&" + msg.getVstart() + "&"
                            + msg.getVend() + "&" + msg.getExpire() + "&" + msg.getKdNumber());
                }
            } else {
                // A non-Success code resets the flag to 0 and stores only "0" under the same key,
                // without the '&' fields.
                App.flag = 0;
                SettingsStore.saveSetting("招财熊" + App.userId, App.flag + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parsing errors here show the same toast as a network failure.
            ToastUtil.showToast("网络链接失败！");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtil.showToast("网络链接失败！");
    }
}
