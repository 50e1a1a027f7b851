/*
 * Receives the goods response, parses it into the fragment's goods list and finishes whichever
 * pull indicator started the request. Page 1 replaces the list and later pages append, so callers
 * must set the fragment's page before calling loadGoods.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class GoodsLoadCallback extends AjaxCallBack<Object> {
    final QualitySupplyFragment2 owner;
    /**
     * 1 means footer paging and -1 means header refresh. Any other value, such as the 0 used for
     * sort and category changes, touches no refresh indicator.
     */
    private final int pageMode;

    GoodsLoadCallback(QualitySupplyFragment2 owner, int pageMode) {
        this.owner = owner;
        this.pageMode = pageMode;

    }

    @Override
    public void onSuccess(Object t) {
        parseGoods((String) t);
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorMsg) {
        super.onFailure(t, strMsg, errorMsg);
        if (pageMode == 1) { // 上滑加载模式
            owner.refreshView.onFooterLoadEnd(1);
        } else if (pageMode == -1) { // 下拉刷新模式
            owner.refreshView.onHeaderRefreshComplete();	
        } 
        ToastUtil.showToast("网络请求失败！");
    }

    public void parseGoods(String string) {
        super.onSuccess(string);
        try {
            Gson gson = new Gson();
            ResultEntity result = gson.fromJson(string, ResultEntity.class);
            List<ForEarnBean> goodsTemp = gson.fromJson(result.getContent(),
                    new GoodsListTypeToken(this).getType());

            // For example, a pull-down sets page to 1 and replaces everything, while a third
            // footer load appends its items after the first twenty.
            if (owner.page == 1) {
                owner.goods.clear();
                owner.goods.addAll(goodsTemp);
            } else {
                owner.goods.addAll(goodsTemp);
            }
            owner.goodsAdapter.notifyDataSetChanged();

            if (pageMode == 1) { // 上滑加载模式
                owner.refreshView.onFooterRefreshComplete();
            } else if (pageMode == -1) { // 下拉刷新模式
                owner.refreshView.onHeaderRefreshComplete();	
            } 

        } catch (Exception e) {
            // Any parse error lands here, such as content that is not a list. In footer mode it is
            // reported as the end of the data rather than as a failure.
            if (pageMode == 1) { // 上滑加载模式
                owner.refreshView.onFooterLoadEnd(1);
                ToastUtil.showToast("数据加载完毕！");
            } else if (pageMode == -1) { // 下拉刷新模式
                owner.refreshView.onHeaderRefreshComplete();	
            	ToastUtil.showToast("网络请求失败！"); 
            } 
        }
    }
}
