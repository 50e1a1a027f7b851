/*
 * Drives the profile screen. It shows the stored user id and either a registration form (nickname,
 * mobile, password twice) or, once a nickname and account are stored, a read-only view with an
 * exit button. Click listeners and HTTP callbacks in this package reach back into it through
 * package-visible fields such as mobile, password, dialog and the login edits, which carry values
 * between form, request and reply. validateAndSubmit only opens a confirmation dialog, and
 * submitAccount sends the request, whose reply VerifyCallBack handles by calling applyAccount.
 * Login goes from showLoginForm through LoginClickListener and LoginCallBack to saveUser.
 */
package com.belbera.bear.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.UserBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseInfoFragment extends Fragment {
    private TextView userIdText;
    private EditText nickEdit;
    private EditText mobileEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private TextView showInfoText1;
    private TextView showNickText;
    private TextView showAccountText;
    private Button saveButton;
    private Button cancelButton;
    private Button exitButton;
    public LinearLayout infoLayout;

    /**
     * Form values are copied here by validateAndSubmit, so submitAccount and applyAccount use
     * exactly what was validated. LoginClickListener also overwrites mobile and password.
     */
    private String nickname = "";
    String mobile = "";
    String password = "";
    private String confirmPassword = "";
    private String extraValue = "";

    private String tag = "BaseInfoFragment";
    private LinearLayout showInfoLayout;
    private Button loginButton;
    private LinearLayout loginLayout;
    private Button loginCancelButton;

    /**
     * These edits are read by LoginClickListener, which is why they are package-visible.
     */
    EditText loginAccountEdit;

    EditText loginPasswordEdit;

    /**
     * This is the confirmation dialog opened by validateAndSubmit. VerifyCallBack dismisses it
     * when the reply arrives, so it must be set before a registration request is sent.
     */
    CustomDialog dialog;

    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // bindViews runs here, so every view field stays null until the view is created. The other
        // methods that touch views assume it has run.
        View view = inflater.inflate(R.layout.basic_info_fragment, null);
        bindViews(view);
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume under the same tag; the start and end calls
        // must stay paired.
        MobclickAgent.onPageEnd(tag);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        // Shows the bindweixin dialog when the stored OpenId has at most 10 characters and
        // CustomDialog.enabled is false. Exceptions here are swallowed so that resuming carries
        // on.
        try {
            if (!HomeActivity.text.equals("") || HomeActivity.text != null) {
                if (!SettingsStore.getSettingOrEmpty("OpenId").equals("") || SettingsStore.getSettingOrEmpty("OpenId") != null) {
                    if (SettingsStore.getSettingOrEmpty("OpenId").length() <= 10) {
                        if (!CustomDialog.enabled) {
                            CustomDialog.getInstance(getActivity(),
                                    R.layout.bindweixin,
                                    R.style.dialog_untran)
                                    .showBindWeixin(getActivity(), true)
                                    .show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks up each view once and wires the save and cancel buttons. refreshLoginState at the end
     * switches to the read-only view if an account is already stored.
     */
    private void bindViews(View view) {
        this.infoLayout = ((LinearLayout) view.findViewById(R.id.infolayout));
        this.showInfoLayout = ((LinearLayout) view.findViewById(R.id.showinfo_layout));
        this.userIdText = ((TextView) view.findViewById(R.id.info1));
        this.nickEdit = ((EditText) view.findViewById(R.id.info2));
        this.mobileEdit = ((EditText) view.findViewById(R.id.info3));
        this.passwordEdit = ((EditText) view.findViewById(R.id.info5));
        this.confirmPasswordEdit = ((EditText) view.findViewById(R.id.info6));
        this.showInfoText1 = ((TextView) view.findViewById(R.id.showinfo1));
        this.showNickText = ((TextView) view.findViewById(R.id.showinfo2));
        this.showAccountText = ((TextView) view.findViewById(R.id.showinfo3));
        this.saveButton = ((Button) view.findViewById(R.id.save_button));
        this.cancelButton = ((Button) view.findViewById(R.id.cancel_button));
        this.exitButton = ((Button) view.findViewById(R.id.exit_button));
        this.loginLayout = ((LinearLayout) view.findViewById(R.id.login_layout));
        this.loginAccountEdit = ((EditText) view.findViewById(R.id.logininfo2));
        this.loginPasswordEdit = ((EditText) view.findViewById(R.id.logininfo3));
        this.loginButton = ((Button) view.findViewById(R.id.login_button));
        this.loginCancelButton = ((Button) view.findViewById(R.id.logincancel_button));
        // Prefixing "" makes setText take the CharSequence overload rather than the int
        // resource-id one, whatever type App.userId has.
        this.userIdText.setText("" + App.userId);
        this.showInfoText1.setText("" + App.userId);
        this.saveButton.setOnClickListener(new SaveClickListener(this));

        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        refreshLoginState();
    }

    /**
     * Writes the action to the debug log and also posts it with ApiClient.operationLog.
     * LogCallBack only logs the reply, so the user sees nothing about the upload.
     */
    public void logEvent(String page, String action, String label, String detail) {
    	Log.d("drag", "操作日志:"+page+"|"+action+"|"+label+"|"+detail);
        ApiClient.getInstance().operationLog(page, action,
                label, detail, new LogCallBack(this));
    }

    /**
     * Both the stored nick and the stored account must be non-empty to switch to the read-only
     * view; otherwise the registration form stays as inflated. The exit button gets its listener
     * only here.
     */
    public void refreshLoginState() {
        SettingsStore.getSettingOrEmpty("islogin");
        String nick = SettingsStore.getSettingOrEmpty("UserNick");
        String account = SettingsStore.getSettingOrEmpty("Account");
        if ((!nick.equals("")) && (!account.equals(""))) {
            this.infoLayout.setVisibility(View.GONE);
            this.saveButton.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.GONE);
            this.exitButton.setVisibility(View.VISIBLE);
            this.exitButton.setOnClickListener(new ExitClickListener(this));
            this.showInfoLayout.setVisibility(View.VISIBLE);
            this.showNickText.setText(SettingsStore.getSettingOrEmpty("UserNick"));
            this.showAccountText.setText(SettingsStore.getSettingOrEmpty("Account"));
        }
    }

    /**
     * The checks run in order, and the first failure shows its toast and stops: empty nickname,
     * nickname rule, empty mobile, mobile pattern, password length 6 to 15, then matching
     * confirmation. Passing them all only opens the confirmation dialog; no request is sent from
     * here.
     */
    final void validateAndSubmit() {
        nickname = nickEdit.getText().toString();
        mobile = mobileEdit.getText().toString();
        password = passwordEdit.getText().toString();
        confirmPassword = confirmPasswordEdit.getText().toString();
        if (nickname.trim().equals("")) {
            ToastUtil.showToast("请输入用户昵称");
        } else if (!isValidNickname(nickname)) {
            ToastUtil.showToast("请正确输入用户昵称");
        } else if (mobile.trim().equals("")) {
            ToastUtil.showToast("请输入您的手机号码");
        } else if (!isValidMobile(mobile)) {
            ToastUtil.showToast("你的手机号码格式不正确！");
        } else if ((password.length() < 6) || (password.length() > 15)) {
            ToastUtil.showToast("请正确输入密码位数！");
        } else if (!password.equals(confirmPassword)) {
            ToastUtil.showToast("前后输入的密码不一致！");
        } else {
            dialog = CustomDialog.getInstance(getActivity(),
                    R.layout.dialog_exit_layout, R.style.dialog_untran);
            dialog.showAccountTip();
            dialog.show();
        }
    }

    /**
     * Called after the server accepts the registration. Storing the mobile as both Mobile and
     * Account is what lets refreshLoginState show the read-only view next time.
     */
    public void applyAccount() {
        this.infoLayout.setVisibility(View.GONE);
        this.saveButton.setVisibility(View.GONE);
        this.cancelButton.setVisibility(View.GONE);
        this.showInfoLayout.setVisibility(View.VISIBLE);
        this.showNickText.setText(this.nickname);
        this.showAccountText.setText(this.mobile);
        SettingsStore.saveSetting("UserNick", this.nickname);
        SettingsStore.saveSetting("Mobile", this.mobile);
        SettingsStore.saveSetting("Account", this.mobile);
    }

    /**
     * Swaps the registration form for the login form. Its cancel button finishes the activity
     * through FinishClickListener.
     */
    public void showLoginForm() {
        this.infoLayout.setVisibility(View.GONE);
        this.saveButton.setVisibility(View.GONE);
        this.cancelButton.setVisibility(View.GONE);
        this.loginLayout.setVisibility(View.VISIBLE);
        this.loginButton.setVisibility(View.VISIBLE);
        this.loginCancelButton.setVisibility(View.VISIBLE);
        this.loginButton.setOnClickListener(new LoginClickListener(this));
        this.loginCancelButton.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Copies the server's user record into SettingsStore, with + "" turning numeric fields into
     * text, then closes the activity.
     */
    public void saveUser(UserBean user) {
        SettingsStore.saveSetting("UserID", user.getUserID() + "");
        SettingsStore.saveSetting("Account", user.getAccount());
        SettingsStore.saveSetting("UserNick", user.getUserNick());
        SettingsStore.saveSetting("Password", user.getPassword());
        SettingsStore.saveSetting("Created", user.getCreated());
        SettingsStore.saveSetting("QQ", user.getQQ());
        SettingsStore.saveSetting("Mobile", user.getMobile());
        SettingsStore.saveSetting("Status", user.getStatus() + "");
        SettingsStore.saveSetting("IMSI", user.getIMSI());
        SettingsStore.saveSetting("IP", user.getIP());
        SettingsStore.saveSetting("money", user.getMoney() + "");
        SettingsStore.saveSetting("Tmoney", user.getTmoney());
        SettingsStore.saveSetting("Dmoney", user.getDmoney());
        SettingsStore.saveSetting("aliAccount", user.getAliAccount());
        SettingsStore.saveSetting("aliName", user.getAliName());
        ToastUtil.showToast("登录成功");
        getActivity().finish();
    }

    // ASCII letters, digits and '_' weigh 1, Chinese characters weigh 2; total weight must be 4..18
    private boolean isValidNickname(String text) {
        int weight = 0;
        boolean valid = false;

            // A space rejects the name before the per-character loop runs.
            if (text.contains(" ")) {
                return valid;
            }
            // Examples: "ab中" weighs 1 + 1 + 2 = 4 and passes, "abc" weighs 3 and fails, nine
            // Chinese characters weigh 18 and pass, and ten weigh 20 and fail.
            Pattern allowed = Pattern.compile("[a-zA-Z0-9_一-龥]");
            int index = 0;
            while (index < text.length()) {
                // substring(index, index + 1) takes one UTF-16 char. A character outside the BMP
                // splits into two halves that match neither range, so the name is rejected.
                String ch = text.substring(index, index + 1);
                if (!allowed.matcher(ch).matches()) {
                    return valid;
                }
                if (Pattern.compile("[A-Za-z0-9_]+").matcher(ch).matches()) {
                    weight++;
                } else {
                    weight += 2;
                }
                index++;
            }
            if ((weight >= 4) && (weight <= 18)) {
                return true;
            }

        return valid;
    }

    boolean isValidMobile(String number) {

            // Requires exactly 11 digits after trimming: a leading 1, a block from the listed set
            // (3x, 5x, 7x, 8x, 21, 45, 47), then eight digits. "13812345678" passes. "14612345678"
            // fails because 46 is not listed. "138123456789" fails the $ anchor.
            Matcher matcher = Pattern.compile("^[1]([3][0-9]{1}|21|[5][0-9]{1}|47|45|[7][0-9]{1}|[8][0-9]{1})[0-9]{8}$").matcher(number.trim());
            boolean found = matcher.find();
            if (found) {
                return true;
            }

        return false;
    }

    /**
     * Sends the values saved by validateAndSubmit, not the edits' current text, so edits made
     * after validation are not sent. The reply goes to VerifyCallBack.
     */
    public void submitAccount() {
        ApiClient.getInstance().updateUserAccount(this.nickname, this.mobile,
                this.password, "", new VerifyCallBack(this));
    }
}
