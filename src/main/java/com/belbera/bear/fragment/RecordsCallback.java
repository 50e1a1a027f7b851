/*
 * Receives the getExchangeTop reply requested by ExchangeFragment.loadRecords and clears the
 * fragment's isLoading flag on success, on a parse error and on failure. The body is parsed twice:
 * first as a ResultEntity, then the string form of its content as a record list. A non-empty list
 * replaces the fragment's records, refreshes the adapter and restarts auto-scroll.
 */
package com.belbera.bear.fragment;

import android.util.Log;

import com.belbera.bear.bean.ExchangeRecordBean;
import com.belbera.bear.bean.ResultEntity;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class RecordsCallback extends AjaxCallBack {

    RecordsCallback(ExchangeFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void onSuccess(Object foo) {
        parseRecords((String) foo);
    }

    public void parseRecords(String paramT) {
        Log.i("drag", paramT);
        // Cleared before parsing, so a malformed body cannot leave later loads blocked.
        fragment.isLoading = false;
        super.onSuccess(paramT);
        Gson gson = new Gson();
        try {
            ResultEntity result = gson.fromJson(paramT, ResultEntity.class);
            // The content object's toString output serves as the JSON for the second parse.
            String json = result.getContent().toString();
            List<ExchangeRecordBean> list = gson.fromJson(json,
                    new RecordListTypeToken(this).getType());
            // An empty list leaves the previous rows on screen.
            if (list.size() > 0) {
                fragment.records.clear();
                fragment.records.addAll(list);
                fragment.adapter.notifyDataSetChanged();
                fragment.startScrollTimer();
            }
        } catch (Exception e) {
            fragment.isLoading = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        fragment.isLoading = false;
    }

    final ExchangeFragment fragment;
}
