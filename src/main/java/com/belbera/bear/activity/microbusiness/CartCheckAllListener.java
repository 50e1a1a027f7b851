/*
 * Keeps ShopCarActivity's selection in step with its select-all box. Checking marks every entry of
 * checkStates "1" and rebuilds totalAmount from each item's price times sum; unchecking marks them
 * "0" and zeroes the total. Both paths refresh totalPriceView, clearButton and the adapter.
 */
package com.belbera.bear.activity.microbusiness;

import android.widget.CompoundButton;

import com.belbera.bear.bean.microbusiness.ShopCartItemBean;

class CartCheckAllListener implements CompoundButton.OnCheckedChangeListener
{
    final ShopCarActivity activity;

    CartCheckAllListener(ShopCarActivity shopCarActivity)
    {
        activity = shopCarActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            activity.allCheckedFlag = 1;
            // Rebuilt from zero so selections made one by one beforehand are not counted twice.
            activity.totalAmount = 0.0D;
            // becomes false as soon as one item has IsNull == 0; then 5.0 is added once to the total
            boolean noExtraFee = true;
            for (int i = 0; i < activity.checkStates.size(); i++)
            {
                activity.checkStates.set(i, "1");
                // checkStates and cartItems are read by the same index; for example, price 12.5
                // and sum 2 add 25.0.
                activity.totalAmount = activity.totalAmount + activity.cartItems.get(i).getPrice() * activity.cartItems.get(i).getSum();
                if (activity.cartItems.get(i).getIsNull() == 0)
                    noExtraFee = false;
            }

            if (!noExtraFee)
            {
                // Only the label carries the extra 5.0; totalAmount itself stays the plain goods
                // sum.
                activity.totalPriceView.setText("\uFFE5" + (activity.totalAmount + 5.0D));
            } else
            {
                activity.totalPriceView.setText("\uFFE5" + activity.totalAmount);
            }
            activity.clearButton.setText("\u7ED3\u7B97\uFF08" + activity.checkStates.size() + "\uFF09");
            activity.adapter.notifyDataSetChanged();
            return;
        }
        if (activity.allCheckedFlag == 1)
        {
            // Set to -1 so that a second uncheck with no select-all in between does nothing.
            activity.allCheckedFlag = -1;
            for (int i = 0; i < activity.checkStates.size(); i++)
            {
                activity.checkStates.set(i, "0");
            }
            activity.adapter.notifyDataSetChanged();
            activity.totalAmount = 0.0D;
            activity.clearButton.setText("\u7ED3\u7B97\uFF080\uFF09");
            activity.totalPriceView.setText("\uFFE5" + activity.totalAmount);
        }
    }
}
