/*
 * Deletes every cart item whose check state is "1", both from CacheStore by its tableid and from
 * ShopCarActivity's parallel lists. It then resets the selection labels and total, refreshes the
 * list and closes activity.dialog.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.belbera.bear.bean.microbusiness.ShopCartItemBean;
import com.belbera.bear.cache.CacheStore;

class CartDeleteListener implements View.OnClickListener
{
    final ShopCarActivity activity;

    CartDeleteListener(ShopCarActivity shopCarActivity)
    {
        activity = shopCarActivity;
    }

    @Override
    public void onClick(View view)
    {
        // Any exception ends the loop where it happened, and the reset below still runs.
        try
        {
            for (int i = 0; i < activity.checkStates.size(); i++)
            {
                if ("1".equals(activity.checkStates.get(i)))
                {
                    CacheStore.getInstance(activity).removeNewShopCartItemById(activity.cartItems.get(i).getTableid());
                    activity.totalAmount = activity.totalAmount - activity.cartItems.get(i).getPrice() * activity.cartItems.get(i).getSum();
                    // Both lists lose the same index, so they stay aligned.
                    activity.checkStates.remove(i);
                    activity.cartItems.remove(i);
                    // step back so the item moved into this position is checked as well
                    i--;
                }
            }
        }
        catch (Exception exception) { }
        activity.checkAllBox.setChecked(false);
        activity.clearButton.setText("\u7ED3\u7B97\uFF080\uFF09");
        // Every checked item has been removed, so what remains is unchecked, and a zero total and
        // zero count match it.
        activity.totalAmount = 0.0D;
        activity.totalPriceView.setText("\uFFE50.0");
        activity.adapter.notifyDataSetChanged();
        activity.dialog.dismiss();
        // With nothing left, the empty layout replaces the cart and delete views.
        if (activity.cartItems.size() == 0)
        {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.cartLayout.setVisibility(View.GONE);
            activity.deleteMsgView.setVisibility(View.GONE);
        }
    }
}
