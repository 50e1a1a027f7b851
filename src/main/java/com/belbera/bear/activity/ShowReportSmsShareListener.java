/*
 * Shares the report reward by text message. It builds a message that holds the reward and a report
 * link carrying the user's id, then opens the messaging app to send it. The share dialog is
 * dismissed first, and its reference is cleared at the end.
 */
package com.belbera.bear.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

class ShowReportSmsShareListener implements View.OnClickListener {
    private final Activity activity2;
    private final String reward;
    final ShowReportActivity activity;

    ShowReportSmsShareListener(ShowReportActivity activity, String reward, Activity activity2) {
        this.activity = activity;
        this.reward = reward;
        this.activity2 = activity2;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
        // The share server address is read from settings only while the static field is empty, and
        // is then cached for later taps.
        if (TextUtils.isEmpty(App.shareServer)) {
            App.shareServer = SettingsStore.getSettingOrEmpty("ShareServer");
        }
        // The path is appended directly to the server address, so that address must end with a
        // slash.
        String downUrl = App.shareServer + "report.aspx?UserID=" + App.userId;
        ShowReportActivity.instance.logOperation("ShowReport", "shareclick", "晒单短信", "晒单分享短信");

        String shareContent= "算账的时候到了，我在招财熊赚了"+reward+"元，你多少？";
        String smsBody = "【比一比，谁才是真正的土豪！】" + shareContent + "下载地址：" + downUrl;
        // The "smsto:" address has no number, so the user picks the recipient in the messaging
        // app.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", smsBody);
        // The intent is started from the second Activity that was passed in, not from the report
        // activity.
        this.activity2.startActivity(sendIntent);
        activity.shareDialog = null;
    }
}
