/*
 * Opens a tapped notice in WebActivity. It first records the notice as read in CacheStore and logs
 * the click, labelled as read, announcement or notice. It then builds the page URL on the app's
 * notice server with the API query string added.
 */
package com.belbera.bear.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.bean.NoticeBean;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.cache.CacheStore;
import com.belbera.bear.main.App;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final NoticeActivity activity;

    NoticeItemClickListener(final NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the notices list are ignored.
        if (position < activity.notices.size()) {
            boolean hasRead = false;
            NoticeBean nb;
            String kind;
            nb = activity.notices.get(position);
            // Any cache error is swallowed, so hasRead stays false and the label falls back to the
            // sort-order choice.
            try {
                // The state is saved before it is read, so the logged label reflects the state
                // after this click.
                CacheStore.getInstance(activity).saveNoticeState(activity.notices.get(position).getRecID());
                hasRead = CacheStore.getInstance(activity).hasNoticeState(nb.getRecID());
            } catch (Exception e) {
            }
            try {
                if (hasRead) {
                    kind = "已读";
                } else if (nb.getSortOrder() == 1) {
                    kind = "公告";
                } else {
                    kind = "通知";
                }
                activity.logOperation("NoticeActivity", "itemclick", kind, nb.getName());
                Intent intent = new Intent(activity, WebActivity.class);
                if (nb.getSortOrder() == 1) {
                    intent.putExtra("title", "公告");
                } else {
                    intent.putExtra("title", "通知");
                }
                String url = nb.getRecObject();
                Log.d("WebActivity", "通知内页地址：" + url);
                // rewrite foreign hosts to the app's own base address
                if (!url.contains(App.noticeServer)) {
                    // The text before PostDetail.aspx is swapped for noticeServer; for prefix +
                    // "PostDetail.aspx?id=5" only the prefix changes. A URL without
                    // PostDetail.aspx gives -1, substring throws, and the catch skips opening the
                    // page.
                    int index = url.indexOf("PostDetail.aspx");
                    String tmp = url.substring(0, index);
                    url = url.replace(tmp, App.noticeServer);
                }
                // The query string is joined with "&" when the URL already has a query, otherwise
                // with "?".
                if (url.contains("?")) {
                    url += "&" + ApiClient.getInstance().queryString;
                } else {
                    url += "?" + ApiClient.getInstance().queryString;
                }
                intent.putExtra("url", url);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
