/*
 * Opens an in-app web page that explains why one exchange record failed when that record's row is
 * clicked. The page URL joins App.mainUrl, the record's exchange ID and the API client's shared
 * query string, and the activity is started from the adapter's owning fragment.
 */
package com.belbera.bear.fragment;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.activity.WebActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.ExchangeRecordBean;
import com.belbera.bear.main.App;

class ExchangeFailClickListener implements View.OnClickListener {
    final ExchangeRecordFragment.RecordAdapter adapter;
    private final ExchangeRecordBean bean;

    ExchangeFailClickListener(ExchangeRecordFragment.RecordAdapter adapter, ExchangeRecordBean bean) {
        super();
        this.adapter = adapter;
        this.bean = bean;
    }

    public void onClick(View _v) {
        Intent intent = new Intent(this.adapter.fragment.getActivity(), WebActivity.class);
        intent.putExtra("title", "兑换失败");
        // The record ID goes first after "?", and the client's query string is appended after "&".
        intent.putExtra("url", App.mainUrl + "ExcFailReason.aspx" + "?excid=" + this.bean.getExcID() + "&" + ApiClient.getInstance().queryString);
        this.adapter.fragment.startActivity(intent);
    }
}
