/*
 * Processes the user info response for the main activity. A "Failure" reply can log the user out
 * for another device or show an account-disabled dialog. A "Success" reply is parsed into a
 * UserBean, whose fields go to App's static fields and to SettingsStore; after that the activity
 * builds its push ident. A transport failure shows a network error dialog.
 */
package com.belbera.bear.activity.microbusiness;

import android.util.Log;

import com.belbera.bear.R;
import com.belbera.bear.bean.UserBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallBack extends AjaxCallBack {
    final MicroBMainActivity activity;

    UserInfoCallBack(MicroBMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
            String str=(String)result;
            handleUserInfo(str);
    }

    public void handleUserInfo(String val) {
        // the response carries the user's password, so its body is not logged
        Log.i("drag", "reg response received");
        try {
            JSONObject jo = new JSONObject(val);

            String retCode = jo.getString("code");
            // Only two "Failure" messages are acted on; any other code or message leaves all state
            // unchanged.
            if (retCode == null || !retCode.equals("Success")) {
                try {
                    if(retCode!=null&&retCode.equals("Failure")){
                        String msg=jo.getString("msg");
                        if(msg!=null&&msg.equals("不是当前设备")){
                            App.logoutOnOtherDevice(activity);
                        }else if(msg!=null&&msg.equals("帐号被禁用")){
                            CustomDialog.getInstance(activity, R.layout.dialog_accounterror_layout, R.style.dialog_untran).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // 在这里写持久化数据
                String msg = jo.getString("msg");
                Gson gson = new Gson();
                UserBean ub = gson.fromJson(msg, UserBean.class);
                // App.userId and App.ratio are set before anything else. UserLevelCallBack builds
                // its storage key from App.userId, and VipPayClickListener caps prices with
                // App.ratio.
                App.userId = ub.getUserID() + "";
                App.ratio = ub.getMoney();
                // The stored UserID is checked before it is saved below, so onUserLoaded fires
                // only while no UserID has been stored yet. Moving the save above this check would
                // stop the notification.
                if (activity.collegeFragment != null
                        && "".equals(SettingsStore.getSettingOrEmpty("UserID"))) {
                    activity.collegeFragment.onUserLoaded();
                }
                SettingsStore.saveSetting("UserID", ub.getUserID() + "");
                SettingsStore.saveSetting("Account", ub.getAccount());
                SettingsStore.saveSetting("UserNick", ub.getUserNick());
                SettingsStore.saveSetting("Password", ub.getPassword());
                SettingsStore.saveSetting("Created", ub.getCreated());
                SettingsStore.saveSetting("QQ", ub.getQQ());
                SettingsStore.saveSetting("Mobile", ub.getMobile());
                SettingsStore.saveSetting("Status", ub.getStatus() + "");
                SettingsStore.saveSetting("IMSI", ub.getIMSI());
                SettingsStore.saveSetting("IP", ub.getIP());
                SettingsStore.saveSetting("money", ub.getMoney() + "");
                SettingsStore.saveSetting("Tmoney", ub.getTmoney());
                SettingsStore.saveSetting("Dmoney", ub.getDmoney());
                SettingsStore.saveSetting("aliAccount", ub.getAliAccount());
                SettingsStore.saveSetting("aliName", ub.getAliName());

                // generateIdent runs only on a Success reply, after every field has been saved.
                activity.generateIdent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base callback is notified after processing, including when parsing threw, because
        // that exception is caught above.
        super.onSuccess(val);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        try{
            // Any exception from showing the dialog is swallowed.
            CustomDialog.getInstance(activity,R.layout.dialog_neterror_layout,R.style.dialog_untran).show();
        }catch (Exception e){}
    }
}
