/*
 * Checks the payout details typed on the withdrawal screen and, when present, copies them into the
 * activity and shows a confirmation notice dialog holding them. The branch follows the activity's
 * type: 1 reads two fields, 2 reads one field as a QQ number, and every other value reads one
 * field as a mobile number. Missing input shows an alert dialog for type 1 and a toast for the
 * others.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;

class ExchangePayClickListener
        implements View.OnClickListener
{
    final Exchange_tixianActivity activity;

    ExchangePayClickListener(Exchange_tixianActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is stored on the activity so the exchange response handler can later dismiss
        // or replace it.
        activity.tipDialog = CustomDialog.getInstance(activity, R.layout.dialog_exit_layout, R.style.dialog_untran);
        if (activity.type == 1) {
            String alipayName = activity.inputField1.getText().toString();
            String alipayCount = activity.inputField3.getText().toString();
            // Either empty field counts as missing; the typed values are still copied to the
            // activity before the alert shows.
            if ((alipayName.equals("")) || (alipayCount.equals("")))
            {
                activity.aliAccount = alipayName;
                activity.aliName = alipayCount;
                activity.tipDialog = CustomDialog.getInstance(activity, R.layout.dialog_exit_layout, R.style.dialog_untran);
                activity.tipDialog.showAlert("请先填写兑换资料中的信息方便以后兑换.");
                activity.tipDialog.show();
            } else {
                activity.aliAccount = alipayName;
                activity.aliName = alipayCount;
                activity.tipDialog.showExchangeNotice("您填写的支付宝账号和姓名将方便以后兑换，请确保填写正确。", true, activity.aliAccount);

                activity.tipDialog.show();
            }
        } else if (activity.type == 2) {
            String qqName = activity.inputField1.getText().toString();
            if (qqName.equals("")) {
                ToastUtil.showToast("请先设置兑换资料！");
            } else {
                activity.qqAccount = qqName;
                activity.tipDialog.showExchangeNotice("您填写的QQ号码将方便以后兑换，请确保填写正确。", true, activity.qqAccount);

                activity.tipDialog.show();
            }
        } else {
            String mobileName = activity.inputField1.getText().toString();
            if (mobileName.equals("")) {
                ToastUtil.showToast("请先设置兑换资料！");
            } else {
                activity.mobile = mobileName;
                activity.tipDialog.showExchangeNotice("您填写的手机号码将方便以后兑换，请确保填写正确。", true, activity.mobile);
                activity.tipDialog.show();
            }
        }
    }
}
