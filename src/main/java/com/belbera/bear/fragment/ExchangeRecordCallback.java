/*
 * Handles the server reply for one page of exchange records and writes the result straight into
 * the host fragment's fields: records, adapter, swipe refresh, footer views and page. On success
 * the JSON envelope's content is parsed into a list of ExchangeRecordBean, which replaces the list
 * on page 1 and is appended on later pages. The refresh flag marks requests started by
 * pull-to-refresh, so only those stop the spinner. A parse error shows the empty view, and a
 * network failure rolls back a page number that was advanced for loading more.
 */
package com.belbera.bear.fragment;

import android.view.View;
import android.util.Log;

import com.belbera.bear.bean.ResultEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class ExchangeRecordCallback extends AjaxCallBack {
    final ExchangeRecordFragment host;
    private final boolean refresh;

    ExchangeRecordCallback(ExchangeRecordFragment fragment, boolean isRefresh) {
        super();
        this.host = fragment;
        this.refresh = isRefresh;
    }

    public void onSuccess(Object result) {
        this.handleResponse((String)result);
    }

    public void handleResponse(String response) {
        Log.i("WebActivity", " 获取兑换数据==>" + response);
        super.onSuccess(response);
        Gson gson = new Gson();

        try {
            // The parse has two steps: the whole response is read as a ResultEntity, then its
            // getContent() string is read again as a List of ExchangeRecordBean through
            // ExchangeRecordTypeToken.
            List list = (List)gson.fromJson(gson.fromJson(response, ResultEntity.class).getContent(), new ExchangeRecordTypeToken(this).getType());
            // Page 1 means a first load or a refresh, so old rows are dropped before the new ones
            // are added.
            if(this.host.page == 1) {
                this.host.records.clear();
                this.host.records.addAll(list);
            } else {
                this.host.records.addAll(list);
            }

            this.host.adapter.notifyDataSetChanged();
            if(this.refresh) {
                this.host.swipeRefresh.setRefreshing(false);
            }

            // Fewer than 10 rows in total means no further page, so the footer is made invisible
            // rather than shown.
            if(this.host.records.size() < 10) {
                this.host.footView.setVisibility(View.INVISIBLE);
            } else {
                this.host.footView.setVisibility(View.VISIBLE);
                this.host.footText.setVisibility(View.VISIBLE);
                this.host.footLayout.setVisibility(View.GONE);
            }

            this.host.showList();
        } catch (Exception e) {
            // The list is recreated only when it is null, so showEmpty and the adapter still have
            // a list to work with after a failed parse.
            if(this.host.records == null) {
                this.host.records = new ArrayList();
            }

            this.host.footView.setVisibility(View.INVISIBLE);
            if(this.refresh) {
                this.host.swipeRefresh.setRefreshing(false);
            }
            this.host.showEmpty();
            e.printStackTrace();
        }

    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // A failed refresh only stops the spinner. A failed load-more undoes the page increment
        // made by ExchangeScrollListener, so the next scroll asks for the same page again; for
        // example, page 3 fails and page goes back to 2.
        if(this.refresh) {
            this.host.swipeRefresh.setRefreshing(false);
        } else if(this.host.page > 1) {
            this.host.page -= 1;
        }
        // Whatever failed, the footer shows its text again in place of the loading indicator.
        this.host.footText.setVisibility(View.VISIBLE);
        this.host.footLayout.setVisibility(View.GONE);
    }
}
