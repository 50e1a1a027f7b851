/*
 * Sends WebActivity's share text by SMS. It dismisses the share dialog, logs the click, builds the
 * message from the stored title, body and download link plus the user id, and opens the messaging
 * app with no recipient set.
 */
package com.belbera.bear.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belbera.bear.main.App;

class WebSmsShareListener implements View.OnClickListener {
    private final Activity activity2;
    private final String downloadUrl;
    final WebActivity activity;

    WebSmsShareListener(WebActivity activity, String downloadUrl, Activity activity2) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.activity2 = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareDialog.dismiss();
        this.activity.logOperation("WebActivity", "shareclick", "短信", "html短信");
        // The title and body come from WebNewTaskCallback; if they were never set, the text "null"
        // appears in the message. The URL is followed by "&UserID=", so downloadUrl is expected to
        // already contain a query.
        String smsBody = "【" + this.activity.shareTitle + "】" + this.activity.shareContent + "下载地址：" + this.downloadUrl + "&UserID=" + App.userId;
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", smsBody);
        this.activity2.startActivity(sendIntent);
    }
}
