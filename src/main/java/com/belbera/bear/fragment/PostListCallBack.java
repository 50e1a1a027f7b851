/*
 * Handles each page reply for PostListFragment and keeps its list, footer and refresh spinner in
 * step. a() parses the content into PostTaskBean entries: page 1 replaces posts, later pages are
 * appended, and a page shorter than pageSize hides the footer as the end of the data. A reply that
 * does not parse as a list is read as a status object, which leads to logging out, the account
 * error dialog or a toast. onFailure undoes the page step made for a load-more, so the next scroll
 * asks for the same page again.
 */
package com.belbera.bear.fragment;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PostListCallBack extends AjaxCallBack
{

    final PostListFragment fragment;
    /**
     * True only for pull-to-refresh requests, and only then is the refresh spinner stopped.
     */
    private final boolean isRefresh;

    PostListCallBack(PostListFragment postlistfragment, boolean flag)
    {
        super();
        fragment = postlistfragment;
        isRefresh = flag;
    }

    public void a(String s)
    {
        super.onSuccess(s);
        Gson gson = new Gson();
        try
        {
            // The loading dialog is closed first, whatever the reply holds; a dismiss failure is
            // ignored.
            LoadingDialogUtil.dismiss();
        }
        catch(Exception exception) { }
        try
        {
            ResultEntity resultentity = gson.fromJson(s, ResultEntity.class);
            List list = (List)gson.fromJson(resultentity.getContent(), (new PostTaskListTypeToken(this)).getType());
            fragment.listView.setVisibility(View.VISIBLE);
            // Page 1 covers both the first load and a refresh, since PostRefreshListener resets
            // page before requesting, so clearing here drops stale rows.
            if(fragment.page == 1)
            {
                fragment.posts.clear();
                fragment.posts.addAll(list);
            } else
            {
                fragment.posts.addAll(list);
            }
            // Must follow the list change so the adapter redraws with the new rows.
            fragment.adapter.notifyDataSetChanged();
            if(isRefresh)
                fragment.refreshLayout.setRefreshing(false);
            // Example with pageSize 10: a page of 7 means no more data, so the footer is hidden,
            // while a page of 10 keeps the footer visible for the next load.
            if(list.size() < fragment.pageSize)
            {
                fragment.footerView.setVisibility(View.GONE);
            } else
            {
                fragment.footerView.setVisibility(View.VISIBLE);
                // A load-more swaps the footer text for the spinner, and restoring both here ends
                // that state.
                fragment.footerText.setVisibility(View.VISIBLE);
                fragment.footerLoading.setVisibility(View.GONE);
            }
        }
        catch(Exception exception)
        {
            if(isRefresh)
                fragment.refreshLayout.setRefreshing(false);
            try
            {
                LoadingDialogUtil.dismiss();
            }
            catch(Exception exception1) { }
            try
            {
                // Parsing the body as a status object decides the message: a Failure code with one
                // of two fixed msg values logs out or shows the account dialog, and anything else
                // shows a fixed network-failure toast.
                JSONObject jsonobject = new JSONObject(s);
                String s1 = jsonobject.getString("code");
                if(s1 != null && s1.equals("Failure"))
                {
                    String s2 = jsonobject.getString("msg");
                    if(s2 != null && s2.equals("\u4E0D\u662F\u5F53\u524D\u8BBE\u5907"))
                        App.logoutOnOtherDevice(fragment.getActivity());
                    else
                    if(s2 != null && s2.equals("\u5e10\u53f7\u88ab\u7981\u7528"))
                        CustomDialog.getInstance(fragment.getActivity(), R.layout.dialog_accounterror_layout, R.style.dialog_untran).show();
                    else
                        ToastUtil.showToast("\u7F51\u7EDC\u8BF7\u6C42\u5931\u8D25!");
                } else
                {
                    ToastUtil.showToast("\u7F51\u7EDC\u8BF7\u6C42\u5931\u8D25!");
                }
            }
            catch(JSONException jsonexception)
            {
                // A body that is not JSON at all shows a fixed waiting toast, but only when no
                // posts are held yet.
                if(fragment.posts.size() == 0)
                    ToastUtil.showToast("\u6587\u7AE0\u6B63\u5728\u51C6\u5907\uFF0C\u8BF7\u7A0D\u52A0\u7B49\u5019~");
                jsonexception.printStackTrace();
            }
            // Reached on any parse failure: the footer is hidden, and when posts are already shown
            // a fixed end-of-data toast also appears.
            fragment.footerView.setVisibility(View.GONE);
            if(fragment.posts.size() > 0)
                ToastUtil.showToast("\u6CA1\u6709\u6570\u636E\u4E86");
            exception.printStackTrace();
        }
    }

    /**
     * The loading dialog is dismissed, a refresh is stopped and the footer shows its text again.
     * The list stays as it was.
     */
    public void onFailure(Throwable throwable, int i, String s)
    {
        try
        {
            LoadingDialogUtil.dismiss();
        }
        catch(Exception exception) { }
        // A failed load-more steps page back by one so the next scroll requests the same page
        // again, while a refresh keeps page at 1.
        if(isRefresh)
            fragment.refreshLayout.setRefreshing(false);
        else if(fragment.page > 1)
            fragment.page--;
        fragment.footerText.setVisibility(View.VISIBLE);
        fragment.footerLoading.setVisibility(View.GONE);
        super.onFailure(throwable, i, s);
    }

    public void onSuccess(Object obj)
    {
        a((String)obj);
    }
}
