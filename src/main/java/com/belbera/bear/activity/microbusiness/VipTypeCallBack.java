/*
 * Loads the membership types for the member center and marks the first one as selected.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.microbusiness.MemTypeBean;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class VipTypeCallBack extends AjaxCallBack {
    final MeCenterActivity activity;

    VipTypeCallBack(MeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object resule) {
        String jsonStr = (String) resule;
        handleVipTypes(jsonStr);
    }

    public void handleVipTypes(String val) {
        super.onSuccess(val);
        try {
            Gson gson = new Gson();
            ResultEntity entity = gson.fromJson(val, ResultEntity.class);

            // The response's content field is parsed again as a JSON list, with VipTypeListToken
            // giving Gson the List<MemTypeBean> type.
            List<MemTypeBean> result = gson.fromJson(entity.getContent(),
                    new VipTypeListToken(this).getType());
            if (activity.memTypes.size() > 0)
                activity.memTypes.clear();
            activity.memTypes.addAll(result);
            // memStates gets one 0 per loaded type without being cleared first, and then index 0
            // is set to 1. memStates must hold at least one entry by then; otherwise the set call
            // throws and the catch shows the toast.
            for (int i = 0; i < activity.memTypes.size(); i++) {
                activity.memStates.add(0);
            }
            activity.memStates.set(0, 1);
        } catch (Exception e) {
            ToastUtil.showToast("网络链接异常！");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtil.showToast("网络链接失败！");
    }
}
