/*
 * Opens the in-app web page for purchase help, titled "购买帮助".
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.activity.WebActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;

class BuyHelpClickListener implements View.OnClickListener {
    final MeCenterActivity activity;

    BuyHelpClickListener(MeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", "购买帮助");
        // The URL is the app's base URL plus the help page path, followed by "?" and the shared
        // ApiClient query string, so the page receives those query parameters.
        String reqUrl = App.mainUrl + "weishop/html/become.htm" + "?"
                + ApiClient.getInstance().queryString;
        intent.putExtra("url", reqUrl);
        activity.startActivity(intent);
    }
}
