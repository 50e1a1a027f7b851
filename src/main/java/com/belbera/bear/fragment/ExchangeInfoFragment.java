/*
 * Edits the QQ number, phone number, Alipay account and real name used for exchanges. bindViews
 * fills the fields from SettingsStore and locks them when all four values are saved. It then
 * applies the mode from the "IsUpdate1" argument through setUpdateMode or disableInputs, which
 * decide which fields are editable and which confirm-again rows are shown. Tapping save runs
 * submit, which validates in a fixed order, copies the values into fields and opens a confirmation
 * dialog whose text depends on updateMode. submitExchange sends those copied values through
 * ApiClient.
 */
package com.belbera.bear.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.AppUtil2;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("InflateParams")
public class ExchangeInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exchange_info_fragment, null);
        rootView = view;
        bindViews(view);
        return view;
    }

    private String pageName = "ExchangeInfoFragment";

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    EditText qqInput;
    EditText phoneInput;
    EditText alipayInput;
    private EditText alipayAgainInput;

    EditText qqAgainInput;
    EditText phoneAgainInput;
    LinearLayout qqAgainLayout;
    LinearLayout phoneAgainLayout;
    LinearLayout alipayAgainLayout;
    EditText nameInput;

    Button saveButton;

    CustomDialog dialog;

    private View rootView;

    String qq = "";
    String mobile = "";
    String aliAccount = "";
    String aliName = "";

    /**
     * Defaults to 1; bindViews overwrites it from the "IsUpdate1" argument, and submit uses it to
     * pick the confirmation text.
     */
    private int updateMode = 1;

    private void bindViews(View view) {
        // Set before any view lookup, so it is already true once onCreateView has begun binding.
        loaded = true;
        qqInput = (EditText) view.findViewById(R.id.qq_number);
        phoneInput = (EditText) view.findViewById(R.id.phone_number);
        alipayInput = (EditText) view.findViewById(R.id.alipy_number);
        nameInput = (EditText) view.findViewById(R.id.name_number);
        saveButton = (Button) view.findViewById(R.id.save_button);

        qqAgainInput = (EditText) view.findViewById(R.id.qq_again);
        phoneAgainInput = (EditText) view.findViewById(R.id.phone_again);
        alipayAgainInput = (EditText) view.findViewById(R.id.alipy_again);
        qqAgainLayout = (LinearLayout) view.findViewById(R.id.qq_again_layout);
        phoneAgainLayout = (LinearLayout) view.findViewById(R.id.phone_again_layout);
        alipayAgainLayout = (LinearLayout) view.findViewById(R.id.alipy_again_layout);

        // Initial save handler; setUpdateMode replaces it with ButtonClickListener whenever a mode
        // is applied.
        saveButton.setOnClickListener(new SaveClickListener2(this));

        qq = SettingsStore.getSettingOrEmpty("QQ");
        mobile = SettingsStore.getSettingOrEmpty("Mobile");
        aliAccount = SettingsStore.getSettingOrEmpty("aliAccount");
        aliName = SettingsStore.getSettingOrEmpty("aliName");
        // Inputs are locked only when all four values are already saved
        boolean flag;
        if (!qq.equals("")) {
            qqInput.setText(qq);
            flag = true;
        } else {
            flag = false;
        }
        if (!mobile.equals("")) {
            phoneInput.setText(mobile);
        } else {
            flag = false;
        }
        // A saved Alipay account locks the account and name fields by itself, even when other
        // values are missing.
        if (!aliAccount.equals("")) {
            alipayInput.setText(aliAccount);
            alipayInput.setEnabled(false);
            nameInput.setEnabled(false);
        } else {
            flag = false;
        }
        if (!aliName.equals("")) {
            nameInput.setText(aliName);
        } else {
            flag = false;
        }

        if (flag) {
            qqInput.setEnabled(false);
            phoneInput.setEnabled(false);
            alipayInput.setEnabled(false);
            nameInput.setEnabled(false);
            saveButton.setVisibility(View.GONE);
            qqAgainLayout.setVisibility(View.GONE);
            phoneAgainLayout.setVisibility(View.GONE);
            alipayAgainLayout.setVisibility(View.GONE);
        }

        // Without arguments, getArguments returns null and the resulting exception is swallowed,
        // leaving the field states set above.
        try {
            // A missing key gives mode 1. Modes 1, 2 and 3 reopen editing, and any other value
            // locks the whole form. Applying a mode re-enables the QQ and phone fields even when
            // all four values were already saved.
            updateMode = getArguments().getInt("IsUpdate1", 1);
            if (updateMode == 2 || updateMode == 3 || updateMode == 1) {
                setUpdateMode(updateMode);
            } else {
                disableInputs();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Unlocks QQ and phone, and keeps the Alipay fields locked whenever aliAccount is non-empty.
     * It then shows confirm-again rows by mode: modes 1 and 0 show both rows, mode 2 allows only
     * the QQ change and mode 3 only the phone change. The Alipay confirm row is left as it was.
     */
    public void setUpdateMode(int mode) {
        try {
            updateMode = mode;
            qqInput.setEnabled(true);
            phoneInput.setEnabled(true);
            if (!"".equals(aliAccount)) {
                alipayInput.setEnabled(false);
                nameInput.setEnabled(false);
            } else {
                alipayInput.setEnabled(true);
                nameInput.setEnabled(true);
            }

            if (mode == 1) {
                qqAgainLayout.setVisibility(View.VISIBLE);
                phoneAgainLayout.setVisibility(View.VISIBLE);
            } else if (mode == 2) {
                qqAgainLayout.setVisibility(View.VISIBLE);
                phoneAgainLayout.setVisibility(View.GONE);
                phoneInput.setEnabled(false);
            } else if (mode == 3) {
                phoneAgainLayout.setVisibility(View.VISIBLE);
                qqAgainLayout.setVisibility(View.GONE);
                qqInput.setEnabled(false);
            } else if (mode == 0) {
                phoneAgainLayout.setVisibility(View.VISIBLE);
                qqAgainLayout.setVisibility(View.VISIBLE);
            }
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(new ButtonClickListener(this));
        } catch (Exception e) {

        }

    }

    /**
     * INVISIBLE keeps the save button's space in the layout, unlike the GONE used for the confirm
     * rows.
     */
    public void disableInputs() {
        qqInput.setEnabled(false);
        phoneInput.setEnabled(false);
        alipayInput.setEnabled(false);
        nameInput.setEnabled(false);
        saveButton.setVisibility(View.INVISIBLE);
        qqAgainLayout.setVisibility(View.GONE);
        phoneAgainLayout.setVisibility(View.GONE);
        alipayAgainLayout.setVisibility(View.GONE);
    }

    public boolean loaded = false;

    /**
     * Checks stop at the first failure and show a toast, in this order: QQ, its confirmation,
     * phone, its confirmation, Alipay account, its confirmation, then real name. A confirmation is
     * skipped when its row is hidden. For example, QQ "12345" with a visible confirm row holding
     * "12346" stops with the QQ mismatch toast.
     */
    final void submit() {
        // Yields the same text as the field; the values are kept in fields so that submitExchange
        // sends what was validated here.
        qq = new StringBuilder(String.valueOf(qqInput.getText().toString()))
                .toString();
        mobile = phoneInput.getText().toString();

        aliAccount = alipayInput.getText().toString();
        aliName = nameInput.getText().toString();
        if (qq.equals("") || !isValidQq(qq)) {
            ToastUtil.showToast("请正确填写QQ账号");
        } else if (!"".equals(qqAgainInput.getText().toString()) ||
                qqAgainLayout.getVisibility() != View.VISIBLE) {
            if (qq.equals(qqAgainInput.getText().toString())
                    || qqAgainLayout.getVisibility() != View.VISIBLE) {
                // isValidPhone is reached only for non-empty input; whitespace-only input makes it
                // toast as well, so two toasts appear.
                if (mobile.equals("") || !isValidPhone(mobile)) {
                    ToastUtil.showToast("请正确填写手机号");
                } else if (!"".equals(phoneAgainInput.getText().toString()) ||
                        phoneAgainLayout.getVisibility() != View.VISIBLE) {
                    if (mobile.equals(phoneAgainInput.getText().toString())
                            || phoneAgainLayout.getVisibility() != View.VISIBLE) {
                        if (aliAccount.equals("")) {
                            ToastUtil.showToast("请填写支付宝账号");
                        } else if (!AppUtil2.isValidAccount(aliAccount)) {
                            ToastUtil.showToast("请正确填写您的支付宝账号");
                        } else if (!"".equals(alipayAgainInput.getText().toString()) ||
                                !"".equals(SettingsStore.getSettingOrEmpty("aliAccount"))) {
                            // The Alipay confirmation is required only while nothing is stored
                            // under "aliAccount"; once an account is stored, both the empty check
                            // and the mismatch check are bypassed.
                            if (aliAccount.equals(alipayAgainInput.getText().toString())
                                    || !"".equals(SettingsStore.getSettingOrEmpty("aliAccount"))) {
                                if (aliName.equals("")) {
                                    ToastUtil.showToast("请填写支付宝真实姓名");
                                } else {
                                    String message = "";
                                    // The one-time binding warning appears when no account is
                                    // stored yet or in mode 1; otherwise the text follows the
                                    // mode, so mode 0 with a stored account gets the general
                                    // exchange-info notice.
                                    if ("".equals(
                                            SettingsStore.getSettingOrEmpty("aliAccount")) ||
                                            updateMode == 1) {
                                        message = "一个ID号只能绑定一个支付宝账号,"
                                                + "请仔细核对后提交,一旦绑定将无法修改！";
                                    } else if (updateMode == 0) {
                                        message = "您填写的兑换信息将方便以后兑换，请确保填写正确。";
                                    } else if (updateMode == 2) {
                                        message = "您填写的QQ号码将方便以后兑换，请确保填写正确。";
                                    } else if (updateMode == 3) {
                                        message = "您填写的手机号码将方便以后兑换，请确保填写正确。";
                                    }
                                    // submit itself sends nothing; the request is made by
                                    // submitExchange.
                                    dialog = CustomDialog.getInstance(getActivity(), R.layout.dialog_exit_layout,
                                            R.style.dialog_untran);
                                    dialog.showConfirm(message);
                                    dialog.show();
                                }
                            } else {
                                ToastUtil.showToast("支付宝账号两次输入不一致");
                            }
                        } else {
                            ToastUtil.showToast("请再次输入支付宝账号");
                        }
                    } else {
                        ToastUtil.showToast("手机号两次输入不一致");
                    }
                } else {
                    ToastUtil.showToast("请再次输入手机号");
                }
            } else {
                ToastUtil.showToast("QQ号两次输入不一致");
            }
        } else {
            ToastUtil.showToast("请再次填写QQ账号");
        }
    }

    /**
     * Sends the values last captured by submit, not the current field text; ExchangeInfoCallBack
     * handles the reply.
     */
    public void submitExchange() {
        ApiClient.getInstance().updateUserInfo(qq, mobile, aliAccount, aliName,
                new ExchangeInfoCallBack(this));
    }

    /**
     * 判断手机号是否符合规则
     */
    private boolean isValidPhone(String phoneNumber) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Eleven digits in all: a leading 1, a two-digit prefix from the listed set (3x, 5x, 7x,
        // 8x, 21, 45, 47), then eight more digits. The ^ and $ anchors make find() cover the whole
        // string. For example, "13812345678" passes and "12012345678" fails.
        String NUMBER = "^[1]([3][0-9]{1}|21|[5][0-9]{1}|47|45|[7][0-9]{1}|[8][0-9]{1})[0-9]{8}$";
        // Whitespace-only input shows its own prompt toast and returns false.
        if (phoneNumber.trim().equals("")) {
            ToastUtil.showToast("请输入您的手机号码");
        } else {
            p = Pattern.compile(NUMBER);
            m = p.matcher(phoneNumber.trim());
            b = m.find();
        }
        return b;
    }

    /*
     * 验证qq是否合法
     */
    public boolean isValidQq(String qq) {
        Pattern p = null;
        Matcher m = null;
        // A first digit from 1 to 9 followed by at least four more digits, and matches() requires
        // the whole string to fit: "10000" passes, while "01234" and "1234" fail.
        p = Pattern.compile("[1-9][0-9]{4,}");
        m = p.matcher(qq);
        return m.matches();
    }
}
