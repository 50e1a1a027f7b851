/*
 * Fills ExchangeFragment's description text from the getRecommendTask reply. The body is parsed as
 * a ResultEntity, its content as a NewTaskBean list, and only the first item's recObject is used.
 * A network failure or any parse problem hides the text view.
 */
package com.belbera.bear.fragment;

import android.view.View;

import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class TaskCallback extends AjaxCallBack {

    TaskCallback(ExchangeFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void onSuccess(Object foo) {
        handleTaskResponse((String) foo);
    }

    public void handleTaskResponse(String t) {
        super.onSuccess(t);
        try {
            Gson gson = new Gson();
            ResultEntity result = gson.fromJson(t,
                    ResultEntity.class);
            String json = result.getContent().toString();
            List<NewTaskBean> list = gson.fromJson(json,
                    new TaskListTypeToken(this).getType());
            // Text of 1 to 25 characters is shown at 19sp and longer text at 17sp; empty text
            // fails both tests and is hidden. For example, a 30-character string misses the first
            // test and is shown at 17sp.
            if (list.get(0).getRecObject().length() > 0
                    && list.get(0).getRecObject().length() <= 25) {
                fragment.descText.setTextSize(19);
                fragment.descText.setText((new StringBuilder(String
                        .valueOf(list.get(0).getRecObject()))).toString());
            } else if (!list.get(0).getRecObject().equals("")
                    && list.get(0).getRecObject() != null
                    && list.get(0).getRecObject().length() >= 0) {
                fragment.descText.setTextSize(17);
                fragment.descText.setText(list.get(0).getRecObject());
            } else {
                fragment.descText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            fragment.descText.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        fragment.descText.setVisibility(View.GONE);
        ToastUtil.showToast("网络错误！");
    }

    final ExchangeFragment fragment;
}
