/*
 * Opens MyOrderwebActivity on the order list page, passed as the url extra, and finishes
 * SinSucActivity.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;

class SinSucOrderListListener implements View.OnClickListener
{
    final SinSucActivity activity;

    SinSucOrderListListener(SinSucActivity sinSucActivity)
    {
        activity = sinSucActivity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            Intent intent = new Intent(activity, MyOrderwebActivity.class);
            // App.mainUrl is joined to the page path with no separator added, so it needs a
            // trailing slash; type=2 and the ApiClient queryString follow as query parameters.
            intent.putExtra("url", (new StringBuilder(String.valueOf(App.mainUrl))).append("weishop/html/orderlist.htm?").append("type=2").append("&").append(ApiClient.getInstance().queryString).toString());
            activity.startActivity(intent);
            activity.finish();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return;
    }
}
