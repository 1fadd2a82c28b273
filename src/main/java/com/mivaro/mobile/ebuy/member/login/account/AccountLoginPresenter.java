/*
 * Runs the username-and-password login form: it listens to the account and password views,
 * suggests accounts from decrypted local login history and from mail domains, validates the input,
 * and builds a LoginParams that it passes to the login checker with itself as the callback. Before
 * a login it asks the server, through a task with id 109, whether a captcha is needed. The answer
 * is kept in flags shared with CaptchaPresenter (captchaEnabled, needsToken, sliderPending), and
 * those flags choose a plain, slider or puzzle login path. onResult handles the captcha query and
 * onResult2 handles the login. Success saves the encrypted account to history and finishes the
 * activity; failure maps the server's error code to toasts, dialogs or web pages. Most methods
 * first pass their call to PatchProxy and return early when its result reports isSupported.
 */
package com.mivaro.mobile.ebuy.member.login.account;

import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.adapter.AsteriskMaskAdapter;
import com.mivaro.mobile.ebuy.member.login.adapter.LoginHistoryAdapter;
import com.mivaro.mobile.ebuy.member.login.dialog.PasswordFailDialog;
import com.mivaro.mobile.ebuy.member.login.history.LoginHistoryDao;
import com.mivaro.mobile.ebuy.member.login.view.LoginFormView;
import com.mivaro.mobile.ebuy.member.login.view.StringListener;
import com.mivaro.mobile.ebuy.member.login.net.NeedVerifyCodeTask;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.MyMail;
import com.mivaro.mobile.ebuy.member.login.common.model.NeedVerifyCodeNewModel;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.login.common.view.CustomPasswordView;
import com.mivaro.mobile.ebuy.member.login.common.view.ZMAccountView;
import com.mivaro.mobile.ebuy.member.login.common.view.ZMPasswordView;
import com.mivaro.mobile.ebuy.member.login.session.LoginManager;
import com.mivaro.mobile.ebuy.member.login.session.callback.ResultCallback;
import com.mivaro.mobile.ebuy.member.login.model.LoginParams;
import com.mivaro.mobile.ebuy.member.login.model.LoginResult;
import com.mivaro.mobile.ebuy.member.login.model.VerifyInfo;
import com.mivaro.mobile.ebuy.member.login.utils.AccountNameCodec;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.member.login.utils.BusyStatisticsHelper;
import com.mivaro.mobile.ebuy.member.login.utils.EncryptionChecker;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.ebuy.member.login.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.login.utils.PhoneValidator;
import com.mivaro.mobile.ebuy.member.login.ui.LoginErrorHandler;
import com.mivaro.mobile.ebuy.member.login.ui.SafePopupWindow;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.util.Jni;
import com.mivaro.aes.AesUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Presenter for username/password login (账号登录).
 */
public class AccountLoginPresenter extends CaptchaPresenter implements ResultCallback {

    /**
     * Shared by the PatchProxy.proxy calls in this class. Each guarded method passes it along with
     * its own numeric id, and skips its own body when the returned result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Five domains offered when the input ends with a single '@'. The loop in
     * updateAccountSuggestions indexes 0 to 4 directly, so this array must keep at least five
     * entries.
     */
    private static final String[] COMMON_MAIL_DOMAINS = new String[] {"qq.com", "163.com", "126.com", "sina.com", "sohu.com"};
    /**
     * Nineteen domains matched by prefix once text follows the '@'. updateAccountSuggestions loops
     * j from 0 to 18, so this array must keep at least nineteen entries.
     */
    private static final String[] ALL_MAIL_DOMAINS = new String[] {"qq.com", "163.com", "126.com", "sohu.com", "sina.com",
            "hotmail.com", "foxmail.com", "139.com", "189.cn", "tom.com", "hotmail.com.cn", "sina.cn", "vip.qq.com",
            "vip.sina.com", "vip.163.com", "wo.com.cn", "21cn.com", "yeah.net", "netease.com"};

    /**
     * Views handed to setViewHighlight when the account or password listener reports a change of
     * state. This class only highlights them and never reads them.
     */
    private View accountHintView;
    private View passwordHintView;
    public ZMAccountView accountView;
    private ZMPasswordView passwordView;

    /**
     * When true, a successful login sets result code 1 on the activity before finishing it.
     */
    private boolean returnResultOnSuccess;
    /**
     * Decrypted usernames from recentLoginHistories. They are substring-searched for autocomplete
     * suggestions and emptied by the history clear button.
     */
    private ArrayList<String> historyUsernames;
    /**
     * Starts false and is set true only by the account listener's showCaptcha. Until then,
     * updateAccountSuggestions builds suggestions for non-empty input without showing the
     * drop-down.
     */
    private boolean dropDownRequested;

    /**
     * Adapter of the history popup, built over historyAccountNames in createHistoryView. It is
     * null until the popup is first created.
     */
    private AsteriskMaskAdapter<String> historyAdapter;
    /**
     * Decrypted names from loginHistories, shown in the popup. fillHistoryUsernames clears and
     * refills the same list object, so the list handed to historyAdapter is the one that changes
     * before notifyDataSetChanged.
     */
    private List<String> historyAccountNames;
    /**
     * Backs the account field's drop-down. updateAccountSuggestions fills its item list with plain
     * history strings and MyMail entries.
     */
    private LoginHistoryAdapter accountAdapter;
    /**
     * Created by the first clearInput call and reused afterwards. resetForm and the popup's own
     * handlers assume it already exists.
     */
    private SafePopupWindow accountPopup;
    /**
     * Short recent-login list from getShortRecentLogins. It feeds the choose-account popup and
     * decides whether the chooser toggle is visible; recentLoginHistories, from getRecentLogins,
     * feeds the suggestions instead.
     */
    private List<LoginHistory> loginHistories;
    private List<LoginHistory> recentLoginHistories;
    /**
     * True until the first clearInput call builds the popup; later calls only refresh the popup's
     * data.
     */
    private boolean firstPopupShow = true;

    /**
     * Latest password text. It is updated on each edit by the password listener and read again in
     * validateInput before the request is built.
     */
    private String password;
    // the account of the current session, prefilled when the last login used a password
    private String token;
    /**
     * Built in onCaptchaReset and then given verify info by the slider branch or by
     * handleCaptchaResult. Those paths need it to be set first.
     */
    private LoginParams loginRequest;

    /**
     * Receives a phone number, or an empty string, from the password-fail and no-account dialogs.
     * It may be null; those buttons then only report the click.
     */
    private StringListener fallbackCallback;

    /**
     * Account field listener. resetForm and clearInput drive the history popup, setButtonEnabled
     * switches between raw and formatted phone text, and setInputText refreshes the suggestions.
     */
    private LoginFormView accountInputListener = new LoginFormView() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void resetForm() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7914, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Opens the popup under the account view only when it is hidden, and turns the arrow
            // up; the dismiss listener from showAccountPopup turns it back down. This needs
            // accountPopup to have been built by an earlier clearInput call.
            if (!accountPopup.isShowing()) {
                accountView.getIvChooseAccount().setImageResource(R.drawable.login_triangle_up_bg);
                accountPopup.showAsDropDown(accountView, 0, 0);
                LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "13");
                LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "13");
                LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "14");
            }
        }

        @Override
        public void clearInput() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7916, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The first call builds the popup at screen width minus 60dp, with height -2 (wrap
            // content). Later calls decrypt loginHistories again into the existing list and
            // refresh the adapter and the popup.
            if (firstPopupShow) {
                showAccountPopup(loginHistories, activity.getScreenWidth() - DimenUtils.dip2px(activity, 60), -2, accountView.getIvChooseAccount());
                firstPopupShow = false;
            } else {
                fillHistoryUsernames(loginHistories);
                historyAdapter.notifyDataSetChanged();
                accountPopup.update();
            }
        }

        @Override
        public void showCaptcha() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7915, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Lets updateAccountSuggestions show its drop-down for non-empty input from now on.
            // Nothing in this class sets it back to false.
            dropDownRequested = true;
        }

        @Override
        public void setButtonEnabled(boolean readyToLogin) {
            if (PatchProxy.proxy(new Object[] {new Byte(readyToLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7918, new Class[] {
                boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // With false, this asks again whether the current account text needs a captcha. With
            // true, account text that is a formatted valid phone is replaced by the raw
            // phoneNumber, undoing the formatting applied in onPasswordFocusChanged.
            if (!readyToLogin) {
                onCaptchaReady();
            } else if (PhoneValidator.isValidPhone(phoneNumber) && PhoneValidator.isFormattedPhone(accountView.getActualAccountText())) {
                accountView.setAccountText(phoneNumber);
            }

            setViewHighlight(readyToLogin, accountHintView);
        }

        @Override
        public void setInputText(Editable editable) {
            if (PatchProxy.proxy(new Object[] {editable}, this, changeQuickRedirect, false, 7917, new Class[] {Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Every edit is mirrored into phoneNumber. Suggestions are rebuilt only while the
            // account field has focus, so text set while another field is focused does not open
            // the drop-down.
            phoneNumber = accountView.getAccountText();
            if (accountView.isAccountFocused()) {
                updateAccountSuggestions();
            }
        }

    };
    private ZMPasswordView.PasswordInputListener passwordInputListener = new ZMPasswordView.PasswordInputListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPasswordFocusChanged(boolean readyToLogin) {
            if (PatchProxy.proxy(new Object[] {new Byte(readyToLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7920, new Class[] {
                boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // With true and a valid phoneNumber, the account field shows the formatted form;
            // setButtonEnabled later puts the raw digits back.
            if (readyToLogin && PhoneValidator.isValidPhone(phoneNumber)) {
                accountView.setAccountText(PhoneValidator.formatPhone(phoneNumber));
            }
            setViewHighlight(readyToLogin, passwordHintView);
        }

        @Override
        public void onPasswordChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[] {editable}, this, changeQuickRedirect, false, 7919, new Class[] {Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Mirrors the field into the shared password value that validateInput and
            // buildLoginRequest read.
            password = passwordView.getPasswordText();
        }

        @Override
        public void onPasswordVisibilityChanged(boolean passwordVisible) {
            if (PatchProxy.proxy(new Object[] {new Byte(passwordVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7921, new Class[] {
                boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Visible mode shows plain text and hidden mode masks it. Each branch reports a click
            // on one toggle state and an exposure of the other.
            if (passwordVisible) {
                passwordView.getEtPassword().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "10");
                LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "17");
            } else {
                passwordView.getEtPassword().setTransformationMethod(PasswordTransformationMethod.getInstance());
                LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "17");
                LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "10");
            }
            // Puts the cursor after the last character once the transformation has changed.
            passwordView.getEtPassword().setSelection(passwordView.getPasswordText().length());
        }

    };

    /**
     * Stores the views and options and attaches the history-backed suggestion adapter with a
     * threshold of one character. It then registers both input listeners and the forget-password
     * link, and finally loads login history, which may prefill the account field.
     */
    public AccountLoginPresenter(LoginActivity activity, ZMAccountView account, ZMPasswordView password, View accountHint, View passwordHint, SlidingButtonLayout sliderView, boolean returnResult, StringListener callback) {
        super(activity, sliderView);

        this.historyUsernames = new ArrayList<String>();
        this.dropDownRequested = false;

        this.accountHintView = accountHint;
        this.returnResultOnSuccess = returnResult;
        this.passwordHintView = passwordHint;
        this.fallbackCallback = callback;
        this.accountView = account;
        this.passwordView = password;

        this.accountAdapter = new LoginHistoryAdapter(this.activity);
        this.accountView.getActvAccount().setAdapter(this.accountAdapter);
        // A single typed character is enough for the field to offer its drop-down.
        this.accountView.getActvAccount().setThreshold(1);
        this.accountView.setLoginAccountListener(accountInputListener);
        password.setLoginPasswordListener(passwordInputListener);
        this.accountView.initAccountView();
        password.setForgetPassWordListener(new CustomPasswordView.ForgetPasswordListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onForgetClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7922, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AccountLoginPresenter.this.openForgetPasswordPage();
                LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "11");
            }

        });

        // Runs last because it writes into accountView and historyUsernames, both set above.
        loadLoginHistory();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[] {task, result}, this, changeQuickRedirect, false, 7905, new Class[] {SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResult(task, result);

        if (this.activity == null || task.isCanceled() || this.activity.isFinishing()) {
            return;
        }

        switch (task.getId()) {
            case 109:
                if (result.isSuccess()) {
                    Object data = result.getData();
                    if (data != null) {
                        NeedVerifyCodeNewModel verifyCodeNewModel = (NeedVerifyCodeNewModel) data;
                        // These three flags choose the login path in onCaptchaReset:
                        // captchaEnabled turns checking on, needsToken selects the puzzle route,
                        // and sliderPending selects the slider route.
                        captchaEnabled = verifyCodeNewModel.isNeedVerifyCode();
                        needsToken = verifyCodeNewModel.isUseIarVertifycode();
                        sliderPending = verifyCodeNewModel.isUseSlideVerifycode();
                        updateCaptchaView();
                    }
                }
                break;
        }
    }

    /**
     * Opens the URL in the in-app web view through the activity.
     */
    private void openWebPage(String url) {
        if (PatchProxy.proxy(new Object[] {url}, this, changeQuickRedirect, false, 7896, new Class[] {String.class}, Void.TYPE).isSupported) {
            return;
        }
        new SuningBaseIntent(this.activity).toWebView(url);
    }

    private boolean validateInput() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7892, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The checks run in order and stop at the first failure with a toast: network first, then
        // empty account text, then password length.
        if (!this.activity.isNetworkAvailable()) {
            this.activity.showNetworkErrorToast();
            return false;
        }

        // Reads both fields again so the checks use the text as it is shown now, not only what the
        // listeners last recorded.
        this.phoneNumber = this.accountView.getAccountText();
        this.password = this.passwordView.getPasswordText();
        if (TextUtils.isEmpty(this.phoneNumber)) {
            AppInstallChecker.showToast(this.activity, R.string.login_act_logon_no_username);
            return false;
        }

        // The password must have 6 to 20 characters.
        if (TextUtils.isEmpty(this.password) || this.password.length() < 6 || this.password.length() > 20) {
            // For example, a 5-character or 21-character password is rejected here, while 6 and 20
            // characters pass.
            AppInstallChecker.showToast(this.activity, R.string.login_act_logon_pwd_error_tip1);
            return false;
        }

        return true;
    }

    /**
     * Builds the request from the values validateInput just read: the username, the password, and
     * password2, which is the password RSA-encrypted with a key from Jni. "prd" in any case
     * selects the production key; any other environment selects the test key.
     */
    private LoginParams buildLoginRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7891, new Class[0], LoginParams.class);
        if (proxyResult.isSupported) {
            return (LoginParams) proxyResult.result;
        }
        LoginParams request = new LoginParams();
        String password2 = "";

        try {
            Jni jni = new Jni();
            String rsaKey = "prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT) ? jni.getLPEKey() : jni.getTestLPEKey();
            password2 = SNEncryptionUtil.encryptRSA(this.password, rsaKey);

            EncryptionChecker.checkEncryption(this.password);
        } catch (Exception e) {
            ;
        }

        request.setVersion("1.0").setUsername(this.phoneNumber).setPassword(this.password)
        .setPassword2(password2).setLocation(LoginApplication.getInstance().getLocationService());
        // The app version is added only when the device info service is available.
        DeviceInfoService appInfo = LoginApplication.getInstance().getDeviceInfoService();
        if (appInfo != null) {
            request.setAppVersion(appInfo.versionName);
        }

        return request;
    }

    /**
     * Rebuilds the account drop-down from scratch on each call: history matches come first, then
     * mail-domain completions.
     */
    private void updateAccountSuggestions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String tempString;

        accountAdapter.getItems().clear();
        tempString = this.accountView.getAccountText();
        // For empty input, the list stays cleared and the anchored drop-down is still shown;
        // exceptions from showing it are ignored.
        if (tempString.length() < 1) {
            if (activity != null && !activity.isFinishing()) {
                try {
                    accountAdapter.notifyDataSetChanged();
                    accountView.getActvAccount().setDropDownAnchor(R.id.custom_login_account_number);
                    accountView.getActvAccount().setDropDownVerticalOffset(1);
                    accountView.getActvAccount().showDropDown();

                } catch (Exception e) {
                    ;
                }
            }
            return;
        }

        // Ignore the input unless it is a valid account or mail fragment.
        String mailPattern = "[\\w-][\\w.@-]*$";
        // Input must start with a word character or '-' and then use only word characters, '.',
        // '@' or '-'. For example, 'a.b@q' passes, while ' ab' or '@ab' ends the method with the
        // items left cleared.
        Pattern pattern = Pattern.compile(mailPattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(tempString);
        if (!matcher.matches()) {
            return;
        }

        List<String> suggestUserNames = new ArrayList<String>();
        // Case-sensitive substring match, so 'bc' finds 'abcd'. Only the first five matches are
        // added below.
        for (String s : historyUsernames) {
            if (s.contains(tempString)) {
                suggestUserNames.add(s);
            }
        }

        // first, add the history accounts
        int history = suggestUserNames.size();
        for (int i = 0; i < history && i < 5; i++) {
            accountAdapter.getItems().add(suggestUserNames.get(i));
        }

        // second, if current input contains a single '@' add mail domain
        // suggestions
        if (tempString.length() > 1 && tempString.contains("@")
                && !tempString.contains("@@")) {
            String[] mailParts = tempString.split("\\@");
            int partsNum = mailParts.length;
            // just find the common mail domain
            if (partsNum < 2) {
                String commonMailAddr;
                for (int i = 0; i < 5; i++) {
                    commonMailAddr = mailParts[0] + "@" + COMMON_MAIL_DOMAINS[i];
                    // Skips a domain whose full address is already in the items, for example one
                    // added from history.
                    if (accountAdapter.getItems().contains(commonMailAddr)) {
                        continue;
                    }
                    accountAdapter.getItems().add(new MyMail(tempString + COMMON_MAIL_DOMAINS[i]));
                }
            }
            // find mail domain starts with current input
            else if (partsNum == 2) {
                String thisMailAddr;
                for (int j = 0; j < 19; j++) {
                    thisMailAddr = mailParts[0] + "@" + ALL_MAIL_DOMAINS[j];
                    if (accountAdapter.getItems().contains(thisMailAddr)) {
                        continue;
                    }
                    if (ALL_MAIL_DOMAINS[j].startsWith(mailParts[1]) && !ALL_MAIL_DOMAINS[j].equals(mailParts[1])) {
                        accountAdapter.getItems().add(new MyMail(thisMailAddr));
                    }
                }
            }
        } else if (suggestUserNames.isEmpty()) {
            if (activity != null && !activity.isFinishing()) {
                try {
                    accountView.getActvAccount().dismissDropDown();
                } catch (Exception e) {
                    ;
                }
            }
        }

        // Non-empty results reach the screen only after showCaptcha has set dropDownRequested.
        if (dropDownRequested) {
            accountAdapter.notifyDataSetChanged();
            if (activity != null && !activity.isFinishing()) {
                accountView.getActvAccount().setDropDownAnchor(R.id.custom_login_account_number);
                accountView.getActvAccount().setDropDownVerticalOffset(1);
                accountView.getActvAccount().showDropDown();
            }
        }
    }

    /**
     * Two-button dialog for an account locked by the system. The left button only reports its
     * click and the right one opens the forgot-password page; exposures for both buttons are
     * reported as soon as the dialog is requested.
     */
    private void showAccountLockedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.displayDialog(
                null,
                this.activity.getText(R.string.login_act_account_lock_by_system),
                false,
                this.activity.getText(R.string.login_act_try_later),
                R.color.black,
                R.color.white,
                new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[] {view}, this, changeQuickRedirect, false, 7928, new Class[] {View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "8");
                    }

                },
                this.activity.getText(R.string.login_act_logon_find_pwd),
                R.color.member_color_E62E2E,
                R.color.white,
                new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[] {view}, this, changeQuickRedirect, false, 7908, new Class[] {View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        openForgetPasswordPage();
                        LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "9");
                    }

                });
        LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "8");
        LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "9");
    }

    /**
     * Reads two history lists through separate DAO instances. The short list drives the popup and
     * the chooser toggle; the other is decrypted into historyUsernames for suggestions.
     */
    private void loadLoginHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.loginHistories = new LoginHistoryDao(this.databaseHelper).getShortRecentLogins();
        recentLoginHistories = new LoginHistoryDao(this.databaseHelper).getRecentLogins();
        if (!recentLoginHistories.isEmpty()) {
            for (LoginHistory loginHistory : recentLoginHistories) {
                // An entry whose decryption throws SecurityException is left out, and the rest
                // still load.
                try {
                    historyUsernames.add(AesUtil.decrypt(loginHistory.getUsername()));
                } catch (SecurityException e) {
                    // ignore current item
                }
            }
        }

        // Prefill the stored account when the last login type matches.
        token = LoginManager.getInstance().getAccountStore().getUsername();
        // Chooser visibility depends only on whether loginHistories has entries; the stored
        // username affects only the prefill.
        if (TextUtils.isEmpty(token)) {
            if (this.loginHistories == null || this.loginHistories.isEmpty()) {
                accountView.setChooseAccountLayoutVisibility(View.GONE);
            } else {
                accountView.setChooseAccountLayoutVisibility(View.VISIBLE);
            }
        } else {
            if (this.loginHistories == null || this.loginHistories.isEmpty()) {
                accountView.setChooseAccountLayoutVisibility(View.GONE);
            } else {
                accountView.setChooseAccountLayoutVisibility(View.VISIBLE);
            }
            // Type 1 is the value onResult2 records after a successful login here, so the field is
            // prefilled only when the last login was of that type.
            if (LoginHelper.getLastLoginType() == 1) {
                accountView.getActvAccount().setText(token);
                phoneNumber = token;
            }
        }
    }

    /**
     * Stores the account AES-encrypted, with the current time formatted as 'yyyy-MM-dd HH:mm:ss'.
     * Empty account text stores nothing, and a SecurityException skips the save without notice.
     */
    private void saveLoginHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(this.phoneNumber)) {
            return;
        }
        try {
            LoginHistoryDao loginHistoryDao = new LoginHistoryDao(this.databaseHelper);
            LoginHistory loginHistory = new LoginHistory();
            loginHistory.setUsername(AesUtil.encrypt(this.phoneNumber));
            loginHistory.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            loginHistoryDao.save(loginHistory);
        } catch (SecurityException e) {
            ;
        }
    }

    private void startAccountVerification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a captchaToken from the parent, login continues at once through
        // handleCaptchaResult(null), which attaches the encoded account name. Otherwise the
        // parent's initCaptcha runs.
        if (TextUtils.isEmpty(captchaToken)) {
            handleCaptchaResult(null);
        } else {
            initCaptcha();
        }
    }

    private void openForgetPasswordPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the stored 'logonNewAccount' preference before leaving the page.
        SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
        String url = SuningUrl.AQ_SUNING_COM + "asc/wap/forgetpsw/show_1.do";
        String username = accountView.getAccountText();
        // With no account text, or when encryption throws, the page opens without a username
        // parameter. Otherwise the RSA-encrypted account is appended as ?username=.
        if (TextUtils.isEmpty(username)) {
            new SuningBaseIntent(this.activity).toWebView(url);
            return;
        }
        String encryptedUserName;
        try {
            encryptedUserName = SNEncryptionUtil.encryptRSA(username, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGIJ8Lzt5hI1eilBEt7iBwrhYxeShwRE6kpn1WrcYM+w/F2/XABitbtHffoELKJvz5DSGwyaB8CP11cJPUQ1Sy8bsaHarJLS+EsLdXMvli/H+qW48B9mnGRiccvzFR0rJ6lgZI1t+E3CHNyfh7SBPea6qvMVqOO3A2qBj6i9z5/wIDAQAB");
        } catch (Exception e) {
            new SuningBaseIntent(this.activity).toWebView(url);
            return;
        }
        new SuningBaseIntent(this.activity).toWebView(url + "?username=" + encryptedUserName);
    }

    @Override
    public void onCaptchaReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.phoneNumber = accountView.getAccountText();
        if (!TextUtils.isEmpty(phoneNumber)) {
            // get need verify code
            NeedVerifyCodeTask needVerifyCodeTask = new NeedVerifyCodeTask(this.phoneNumber);
            BusyStatisticsHelper.setTaskPageName(needVerifyCodeTask, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
            needVerifyCodeTask.setId(109);
            needVerifyCodeTask.setOnResultListener(this);
            needVerifyCodeTask.execute();
        }
    }

    @Override
    public void onCaptchaReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppInstallChecker.hideKeyboard(this.activity);
        // Validate input and execute if valid.
        if (validateInput()) {
            loginRequest = buildLoginRequest();
            // With captcha off, or on with neither puzzle nor slider flagged, the login starts
            // directly. Puzzle goes through startAccountVerification. Slider needs a non-empty
            // sliderResult; otherwise only a toast asks the user to slide.
            if (captchaEnabled) {
                if (needsToken) {
                    startAccountVerification();
                } else if (!sliderPending) {
                    this.activity.showLoadingView();
                    LoginManager.getInstance().getLoginChecker().onLogin(loginRequest, this);
                } else {
                    if (TextUtils.isEmpty(sliderResult)) {
                        AppInstallChecker.showToast(this.activity, R.string.login_act_login_slide_to_right);
                    } else {
                        loginRequest.setVerifyInfo(new VerifyInfo(VerifyInfo.VerifyType.SLIDE, sliderResult));
                        this.activity.showLoadingView();
                        LoginManager.getInstance().getLoginChecker().onLogin(loginRequest, this);
                    }
                }
            } else {
                this.activity.showLoadingView();
                LoginManager.getInstance().getLoginChecker().onLogin(loginRequest, this);
            }
        }
        // Reported on every press, whether or not validation passed.
        LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "15");
    }

    /**
     * Only closes the history popup when it exists and is showing.
     */
    public void requestToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
        }
    }

    @Override
    public void onResult2(LoginResult loginResult) {
        if (PatchProxy.proxy(new Object[] {loginResult}, this, changeQuickRedirect, false, 7906, new Class[] {LoginResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores results once the activity is gone or finishing; otherwise the loading view is
        // hidden before branching on success.
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }

        this.activity.hideLoadingView();
        if (loginResult.isLoginSuccess()) {
            this.activity.getUserService().afterLogin(false);
            // DeviceFpManager.updateToken runs only when the successful result also reports
            // isNeedCaptcha.
            if (loginResult.isNeedCaptcha()) {
                DeviceFpManager.updateToken();
            }

            // Remember the login type of this successful login.
            LoginHelper.setLastLoginType(1);
            // Also save account to local history.
            saveLoginHistory();
            // Return a result to the caller when requested.
            if (returnResultOnSuccess) {
                this.activity.setResult(1);
            }
            this.activity.finish();
        } else {
            handleLoginError(loginResult);
        }
    }

    /**
     * Builds the history popup. It is focusable and outside-touchable and has a background
     * drawable, so a touch outside closes it. On dismissal the arrow turns down again and, unless
     * the password field has focus, focus returns to the account field.
     */
    private void showAccountPopup(List<LoginHistory> loginHistories, int width, int height, final ImageView arrowView) {
        if (PatchProxy.proxy(new Object[] {loginHistories, Integer.valueOf(width), Integer.valueOf(height), arrowView}, this, changeQuickRedirect, false, 7885, new Class[] {
            List.class, int.class, int.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        View parent = createHistoryView(loginHistories);
        accountPopup = new SafePopupWindow(parent, width, height);
        accountPopup.setTouchable(true);
        accountPopup.setFocusable(true);
        accountPopup.setBackgroundDrawable(new BitmapDrawable());
        accountPopup.setOutsideTouchable(true);
        accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7923, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                arrowView.setImageResource(R.drawable.login_triangle_down_bg);
                if (!passwordView.isPasswordFocused()) {
                    accountView.getActvAccount().requestFocus();
                }
            }

        });
    }

    /**
     * Clears and refills historyAccountNames with decrypted usernames. A null list leaves it
     * empty, and null entries or entries whose decryption throws SecurityException are skipped, so
     * positions can differ from loginHistories.
     */
    private void fillHistoryUsernames(List<LoginHistory> loginHistories) {
        if (PatchProxy.proxy(new Object[] {loginHistories}, this, changeQuickRedirect, false, 7888, new Class[] {List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (historyAccountNames == null) {
            historyAccountNames = new ArrayList<String>();
        }
        historyAccountNames.clear();
        if (loginHistories != null) {
            int size = loginHistories.size();
            for (int i = 0; i < size; i++) {
                LoginHistory loginHistory = loginHistories.get(i);
                if (loginHistory != null) {
                    try {
                        historyAccountNames.add(AesUtil.decrypt(loginHistory.getUsername()));
                    } catch (SecurityException e) {
                        ;
                    }
                }
            }
        }
    }

    private View createHistoryView(List<LoginHistory> loginHistories) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {loginHistories}, this, changeQuickRedirect, false, 7886, new Class[] {List.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The root takes focus in touch mode so its key listener receives back and menu presses.
        View parent = LayoutInflater.from(this.activity).inflate(R.layout.login_view_accountchoose_new, null);
        parent.setFocusableInTouchMode(true);
        parent.setOnKeyListener(new View.OnKeyListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult keyProxyResult = PatchProxy.proxy(new Object[] {v, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 7924, new Class[] {
                    View.class, int.class, KeyEvent.class}, Boolean.TYPE);
                if (keyProxyResult.isSupported) {
                    return (Boolean) keyProxyResult.result;
                }
                // Back or menu key-down dismisses the popup. Returning true consumes every key
                // event that reaches this view, including key-up events.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode
                        == KeyEvent.KEYCODE_MENU)) {
                    accountPopup.dismiss();
                }
                return true;
            }
        });
        fillHistoryUsernames(loginHistories);
        ListView listView;
        listView = (ListView) parent.findViewById(R.id.lv_loginhistory);
        historyAdapter = new AsteriskMaskAdapter<String>(this.activity, R.layout.login_view_accountchoose_item_new, android.R.id.text1, historyAccountNames);
        listView.setAdapter(historyAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[] {parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 7925, new Class[] {
                    AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Takes the decrypted name at the clicked position, empties and resets the
                // password field, and closes the popup. It then asks again whether this account
                // needs a captcha; exceptions from the view calls are ignored so the query still
                // runs.
                accountView.setAccountText(historyAccountNames.get(position));
                try {
                    accountView.getActvAccount().clearFocus();
                    passwordView.clearFocus();
                    passwordView.setPasswordText("");
                    passwordView.resetPasswordState();
                    accountPopup.dismiss();
                } catch (Exception e) {
                    ;
                }
                onCaptchaReady();
            }
        });

        TextView clear = (TextView) parent.findViewById(R.id.history_clear);
        clear.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[] {view}, this, changeQuickRedirect, false, 7926, new Class[] {View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Deletes all stored history, empties loginHistories, recentLoginHistories and
                // historyUsernames, clears both fields and hides the chooser toggle.
                LoginHistoryDao dao = new LoginHistoryDao(databaseHelper);
                dao.clearAll();
                AccountLoginPresenter.this.loginHistories.clear();
                recentLoginHistories.clear();
                historyUsernames.clear();
                accountPopup.dismiss();
                accountView.setChooseAccountLayoutVisibility(View.GONE);
                accountView.setAccountText("");
                passwordView.setPasswordText("");
                LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "l4");
            }
        });

        return parent;
    }

    /**
     * Maps the server's error code, compared without regard to case, to a response: a toast, a
     * dialog, a web page keyed by snapshotId, or LoginErrorHandler for any other code.
     */
    private void handleLoginError(LoginResult result) {
        if (PatchProxy.proxy(new Object[] {result}, this, changeQuickRedirect, false, 7894, new Class[] {LoginResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Show a generic network error when the reply carries no JSON.
        JSONObject loginError = result.getResponseJson();
        if (loginError == null) {
            showToast("网络异常");
            return;
        }

        String errorCode = result.getErrorCode();

        // Wrong password.
        if ("badPassword.msg2".equalsIgnoreCase(errorCode) || "badPassword.msg1".equalsIgnoreCase(errorCode)) {
            // isGraped takes priority over the remaining-tries count.
            if (loginError.optBoolean("isGraped")) {
                showToast(this.activity.getString(R.string.login_act_logon_error_26));
            } else {
                int remark = loginError.optInt("remainTimes");
                // remainTimes 100002 together with badPassword.msg1 opens the fail dialog. Its
                // fallback choice is offered only when the login-tab switch is on and the account
                // is a valid phone number.
                if ((remark == 100002) && "badPassword.msg1".equalsIgnoreCase(errorCode)) {
                    boolean notAuthorized = LoginSwitches.isLoginTabMessageEnabled() && !TextUtils.isEmpty(this.phoneNumber) && PhoneValidator.isValidPhone(this.phoneNumber);
                    showLoginFailDialog(this.phoneNumber, notAuthorized);
                } else {
                    // More than three tries left gives a generic toast. Otherwise the count
                    // replaces '{0}', so remainTimes 2 puts '2' into the lock warning; a missing
                    // key reads as 0.
                    if (remark > 3) {
                        showToast(this.activity.getString(R.string.login_act_logon_error_4));
                    } else {
                        showToast(this.activity.getString(R.string.login_act_logon_account_lock).replace("{0}", Integer.toString(remark)));
                    }
                }
            }
        }
        // Verification code required.
        else if ("needVerifyCode".equalsIgnoreCase(errorCode)) {
            // Missing keys read as false, and the puzzle toast wins when both are set. The flags
            // are stored for the next onCaptchaReset.
            boolean sliderNeeded = loginError.optBoolean("isUseSlideVerifycode");
            boolean iarCodeNeeded = loginError.optBoolean("isIarVerifyCode");
            if (iarCodeNeeded) {
                showToast("请输入拼图验证码");
            } else if (sliderNeeded) {
                showToast("请滑动滑动验证码");
            }

            this.captchaEnabled = true;
            this.sliderPending = sliderNeeded;
            this.needsToken = iarCodeNeeded;
            updateCaptchaView();
        } else if ("CARD_PASSWORD_VERIFY_SUCCESS".equalsIgnoreCase(errorCode) || "CARD_PASSWORD_VERIFY_FAILED".equalsIgnoreCase(errorCode)
                || "CARD_PASSWORD_INITIAL".equalsIgnoreCase(errorCode)) {
            // All three card-password codes open the same web page.
            openWebPage(SuningUrl.REG_SUNING_COM + "wap/offlinecardlogin.do");
        }
        // High-risk account: open the risk page.
        else if ("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            String returnedData = loginError.optString("snapshotId");
            String url = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=";
            openWebPage(url + returnedData);
        }
        // Suspicious login: open the verification page.
        else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
            String snapShotToken = loginError.optString("snapshotId");
            openWebPage(SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=" + snapShotToken);
        }
        // Malicious registration: open the matching page.
        else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
            String snapShotToken = loginError.optString("snapshotId");
            openWebPage(SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=" + snapShotToken);
        }
        else if ("lockedBySelf".equalsIgnoreCase(errorCode)) {
            String returnedData = loginError.optString("snapshotId");
            // Unlike the other ticket codes, this one asks first in a dialog and opens the page
            // only on confirm.
            showUrlDialog(SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=" + returnedData);
        }
        else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
            showToast(this.activity.getString(R.string.login_act_logon_error_hk));
        }
        // Account not found.
        else if ("E4700440".equalsIgnoreCase(errorCode)) {
            // The switch chooses between a dialog with a fallback button and a plain toast.
            showNoAccountDialog(LoginSwitches.isLoginTabMessageEnabled());
        }
        else if ("E4700456".equalsIgnoreCase(errorCode) || "E4700A37".equalsIgnoreCase(errorCode)) {
            showToast(this.activity.getString(R.string.login_act_logon_error_21));
        }
        else if ("lockedBySystem".equalsIgnoreCase(errorCode)) {
            showAccountLockedDialog();
        }
        else {
            LoginErrorHandler errorHandler = new LoginErrorHandler(this.activity);
            errorHandler.showError(errorCode, null);
        }

        // needVerifyCode has already refreshed the captcha state above.
        if (!"needVerifyCode".equalsIgnoreCase(errorCode)) {
            // Every other code, unknown ones included, asks again whether a captcha is needed for
            // the current account.
            onCaptchaReady();
        }

        // Clear the password field after these account errors.
        if ("E4700440".equalsIgnoreCase(errorCode) || "E4700456".equalsIgnoreCase(errorCode) || "E4700A37".equalsIgnoreCase(errorCode)) {
            // Only these three codes clear the password, and only when the field holds text.
            if (passwordView != null && passwordView.getPasswordText().length() > 0) {
                passwordView.setPasswordText("");
            }
        }
    }

    private void showToast(final String msg) {
        if (PatchProxy.proxy(new Object[] {msg}, this, changeQuickRedirect, false, 7895, new Class[] {String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.displayToast(msg);
    }

    @Override
    public void handleCaptchaResult(String captchaResult) {
        if (PatchProxy.proxy(new Object[] {captchaResult}, this, changeQuickRedirect, false, 7903, new Class[] {String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(captchaResult)) {
            loginRequest.setVerifyInfo(new VerifyInfo(VerifyInfo.VerifyType.OTHER,
                    AccountNameCodec.encode(accountView.getAccountText())));
        } else {
            loginRequest.setVerifyInfo(new VerifyInfo(VerifyInfo.VerifyType.PUZZLE, captchaResult));
        }
        this.activity.showLoadingView();
        LoginManager.getInstance().getLoginChecker().onLogin(loginRequest, this);
    }

    /**
     * With ableToVerify true, PasswordFailDialog is shown: its first button hands the number to
     * fallbackCallback and its second opens forgot-password. With false, the generic two-button
     * dialog is shown. Nothing is shown once the activity is finishing.
     */
    private void showLoginFailDialog(final String number, boolean ableToVerify) {
        if (PatchProxy.proxy(new Object[] {number, new Byte(ableToVerify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7899, new Class[] {
            String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((this.activity != null) && !this.activity.isFinishing()) {
            if (ableToVerify) {
                PasswordFailDialog fail = new PasswordFailDialog();
                fail.setListeners(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[] {view}, this, changeQuickRedirect, false, 7909, new Class[] {View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (fallbackCallback != null) {
                            fallbackCallback.onString(number);
                        }
                        LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "5");
                    }

                }, new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[] {view}, this, changeQuickRedirect, false, 7910, new Class[] {View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        openForgetPasswordPage();
                        LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "3");
                    }

                });
                fail.show((this.activity).getFragmentManager(), "LoginFailToDxDialog");
                LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "4");
                LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "3");
                LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "5");
            } else {
                this.activity.displayDialog(
                        null,
                        this.activity.getText(R.string.login_act_logon_pwd_error_tip2),
                        false,
                        this.activity.getText(R.string.login_app_dialog_cancel),
                        R.color.black,
                        R.color.white,
                        new View.OnClickListener() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[] {view}, this, changeQuickRedirect, false, 7911, new Class[] {View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "7");
                            }

                        },
                        this.activity.getText(R.string.login_act_logon_find_pwd),
                        R.color.member_color_E62E2E,
                        R.color.white,
                        new View.OnClickListener() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[] {view}, this, changeQuickRedirect, false, 7912, new Class[] {View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                openForgetPasswordPage();
                                LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "6");
                            }

                        });
                LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "7");
                LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "6");
            }
        }
    }

    /**
     * With the switch on, the confirm button passes phoneNumber to fallbackCallback when
     * PhoneValidator.isPhonePrefix accepts it, or an empty string otherwise, and the cancel button
     * does nothing. With the switch off, only a toast is shown.
     */
    private void showNoAccountDialog(boolean hasDxToWarn) {
        if (PatchProxy.proxy(new Object[] {new Byte(hasDxToWarn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7900, new Class[] {
            boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((this.activity != null) && !this.activity.isFinishing()) {
            if (hasDxToWarn) {
                this.activity.displayDialog(
                        null,
                        this.activity.getText(R.string.login_new_no_account),
                        true,
                        this.activity.getText(R.string.login_app_dialog_cancel),
                        R.color.black,
                        R.color.white,
                        new View.OnClickListener() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) { }

                        },
                        this.activity.getText(R.string.login_new_dx_txt),
                        R.color.member_color_E62E2E,
                        R.color.white,
                        new View.OnClickListener() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[] {view}, this, changeQuickRedirect, false, 7913, new Class[] {View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (fallbackCallback == null) {
                                    // No fallback, do nothing.
                                } else {
                                    boolean badPhone = PhoneValidator.isPhonePrefix(phoneNumber);
                                    if (badPhone) {
                                        fallbackCallback.onString(phoneNumber);
                                    } else {
                                        fallbackCallback.onString("");
                                    }
                                }
                                LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "16");
                            }

                        });
                LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "16");
            } else {
                this.activity.displayToast(R.string.login_act_logon_error_21);
            }
        }
    }

    /**
     * Confirm opens the given URL in the web view; cancel passes no listener.
     */
    private void showUrlDialog(final String url) {
        if (PatchProxy.proxy(new Object[] {url}, this, changeQuickRedirect, false, 7897, new Class[] {String.class}, Void.TYPE).isSupported) {
            return;
        }
        final View.OnClickListener confirm = new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 7927, new Class[] {View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openWebPage(url);
            }
        };
        this.activity.displayDialog(
                null,
                this.activity.getText(R.string.login_fail_dialog_content_hint),
                false,
                this.activity.getText(R.string.login_app_dialog_cancel),
                R.color.member_color_222222,
                R.color.white,
                null,
                this.activity.getText(R.string.login_fail_dialog_confirmbtn_hint),
                R.color.member_color_E62E2E,
                R.color.white,
                confirm);
    }
}
