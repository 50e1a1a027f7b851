/*
 * Confirm handler of ComDetailActivity's SKU dialog. It insists on a chosen color and size, then
 * by type either stores the item in the CacheStore cart and bumps the myCarSum badge, or wraps it
 * as a one-item list and starts OrderConfirmActivity. After either action it clears both option
 * lists, reselects single options and drops shopCartDialog. Exceptions are swallowed, with a toast
 * only for type 0.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belbera.bear.bean.microbusiness.ForEarnItemBean;
import com.belbera.bear.bean.microbusiness.ShopCartItemBean;
import com.belbera.bear.cache.CacheStore;
import com.belbera.bear.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class SkuConfirmClickListener
    implements android.view.View.OnClickListener
{

    /**
     * countInput is the dialog's quantity field, read at click time rather than when the listener
     * is built.
     */
    SkuConfirmClickListener(ComDetailActivity comDetailActivity, int i, EditText edittext)
    {
        activity = comDetailActivity;
        type = i;
        countInput = edittext;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // An empty string means no choice; color is checked first, so one tap prompts for at
            // most one of the two.
            if ("".equals(activity.selectedColor))
            {
                ToastUtil.showCenterToast("\u8BF7\u9009\u62E9\u5546\u54C1\u989C\u8272");
            } else
            if ("".equals(activity.selectedSize))
            {
                ToastUtil.showCenterToast("\u8BF7\u9009\u62E9\u5546\u54C1\u89C4\u683C");
            } else
            {
                // type 0 adds to the cart, type 1 buys right away
                if (type == 0)
                {
                    // Integer.parseInt on goodsId and on the quantity text throws for input such
                    // as "" or "2a", which skips the badge update and the reset. The price is
                    // taken from skuList.get(0) whatever color and size were chosen.
                    CacheStore.getInstance(activity).addNewShopCartItem(activity.collectId, Integer.parseInt(activity.goodsId), activity.goodsBean.getMainImg(), activity.goodsBean.getTitle(), activity.selectedColor, activity.selectedSize, activity.skuList.get(0).getSuggestedPrice(), Integer.parseInt(countInput.getText().toString()), activity.sizeSkuId, activity.colorSkuId, activity.goodsBean.getIsFare());
                    ToastUtil.showToast("\u6DFB\u52A0\u8D2D\u7269\u8F66\u6210\u529F\uFF01");
                    // The badge counts add actions, not quantities: adding 3 pieces turns "4" into
                    // "5". An empty badge starts at 1.
                    if ("".equals(activity.myCarSum.getText().toString()))
                    {
                        activity.myCarSum.setText("1");
                        activity.myCarSum.setVisibility(View.VISIBLE);
                    } else
                    {
                        int cartCount = 1 + Integer.parseInt(activity.myCarSum.getText().toString().trim());
                        activity.myCarSum.setText((new StringBuilder(String.valueOf(cartCount))).toString());
                        activity.myCarSum.setVisibility(View.VISIBLE);
                    }
                } else
                if (type == 1)
                {
                    Intent intent = new Intent(activity, OrderConfirmActivity.class);
                    ShopCartItemBean shopcartitembean = new ShopCartItemBean();
                    // tableid is a fixed 1; on this path the bean is never stored in CacheStore.
                    shopcartitembean.setTableid(1);
                    shopcartitembean.setCollectid(activity.collectId);
                    shopcartitembean.setImgurl(activity.goodsBean.getMainImg());
                    shopcartitembean.setDesc(activity.goodsBean.getTitle());
                    // itemId is set here, while the cart path above passes no itemId to
                    // addNewShopCartItem.
                    shopcartitembean.setItemid(activity.goodsBean.getItemId());
                    shopcartitembean.setPrice(activity.skuList.get(0).getSuggestedPrice());
                    shopcartitembean.setSum(Integer.parseInt(countInput.getText().toString()));
                    shopcartitembean.setSkuid(activity.sizeSkuId);
                    shopcartitembean.setSkuysid(activity.colorSkuId);
                    shopcartitembean.setColor(activity.selectedColor);
                    shopcartitembean.setSize(activity.selectedSize);
                    shopcartitembean.setIsNull(activity.goodsBean.getIsFare());
                    List itemList = new ArrayList();
                    itemList.add(shopcartitembean);
                    // The ArrayList is passed as Serializable, so ShopCartItemBean must be
                    // Serializable as well for the extra to be written.
                    intent.putExtra("OrderConfirm", (Serializable)itemList);
                    intent.putExtra("type", 0);
                    activity.startActivity(intent);
                }
                // Reached for any type, including values other than 0 and 1, which skip both
                // actions but still reset and close.
                for (int i = 0; i < activity.sizeItems.size(); i++)
                {
                    activity.sizeItems.get(i).setSelected(false);
                }

                for (int k = 0; k < activity.colorItems.size(); k++)
                {
                    activity.colorItems.get(k).setSelected(false);
                }

                activity.selectedColor = "";
                activity.selectedSize = "";
                // a single option stays preselected
                if (activity.sizeItems.size() == 1)
                {
                    activity.sizeItems.get(0).setSelected(true);
                    activity.selectedSize = activity.sizeItems.get(0).getSukName2();
                }
                if (activity.colorItems.size() == 1)
                {
                    activity.colorItems.get(0).setSelected(true);
                    activity.selectedColor = activity.colorItems.get(0).getSukName2();
                }
                activity.shopCartDialog.dismiss();
                // Nulling the field is what SkuDialogKeyListener checks before it resets anything.
                activity.shopCartDialog = null;
            }
        }
        catch (Exception exception)
        {
            // There is no toast for type 1; whatever ran before the exception stays done, and the
            // dialog stays open.
            if (type == 0)
                ToastUtil.showToast("\u52A0\u5165\u8D2D\u7269\u8F66\u5931\u8D25\uFF01");
        }
    }

    final ComDetailActivity activity;
    private final EditText countInput;
    private final int type;
}
