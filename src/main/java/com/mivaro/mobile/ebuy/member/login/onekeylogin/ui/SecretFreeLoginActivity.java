/*
 * Drives a one-key login screen. It shows the stored phone number, requires a privacy checkbox,
 * and then chains three calls: an operator pre-verify call, an operator token call, and the server
 * auto-login through AutoLoginManager. Each step's callback starts the next one, and view work is
 * posted to the UI thread with runOnUiThread. The server outcome decides the exit: success
 * finishes with result code 1; plain failure shows a countdown dialog that leads to LoginActivity;
 * an unregistered account shows a scheme dialog whose confirm retries with the returned status
 * ticket. The three dialogs are created lazily, kept in fields and reused on later shows.
 */
package com.mivaro.mobile.ebuy.member.login.onekeylogin.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.account.LoginResultHandler;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.login.custom.view.OtherLoginModeView2;
import com.mivaro.mobile.ebuy.member.login.dialog2.SecretAgreementDialog;
import com.mivaro.mobile.ebuy.member.login.dialog2.LoginFailDialog;
import com.mivaro.mobile.ebuy.member.login.dialog2.LoginSchemeDialog;
import com.mivaro.mobile.ebuy.member.login.onekeylogin.manager.AutoLoginManager;
import com.mivaro.mobile.ebuy.member.login.onekeylogin.manager.SecretFreeLogin;
import com.mivaro.mobile.ebuy.member.login.onekeylogin.model.AutoLoginBean;
import com.mivaro.mobile.ebuy.member.login.utils.BusyStatisticsHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import org.json.JSONObject;

/**
 * 免密登录
 */
public class SecretFreeLoginActivity extends SuningBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Patch hook read by the PatchProxy.proxy guard at the top of each method; a claimed call
     * returns early, skipping the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView operatorPhoneView;
    private CheckBox privacyCheckBox;

    /**
     * Created on the first doLogin and reused; requestCMCCToken relies on it already existing,
     * which holds because only doLogin's pre-verify callback leads there.
     */
    private SecretFreeLogin secretFreeLogin;
    /**
     * Created in onCreate before initAutoLogin attaches the listener, so every later
     * loginWithToken finds it ready.
     */
    private AutoLoginManager autoLoginManager;

    //色块
    private OtherLoginModeView2 otherLoginView;


    /**
     * Failure dialog; onDestroy stops its countdown.
     */
    private LoginFailDialog copyOfRegisterDialog;
    /**
     * Agreement dialog, shown when login is tapped while the checkbox is clear.
     */
    private SecretAgreementDialog copyOfRetainDialog;
    /**
     * Scheme dialog, shown for the unregistered outcome; its confirm resends the status ticket.
     */
    private LoginSchemeDialog copyOfAuthDialog;
    /**
     * 授权token
     */
    private String authToken;

    /**
     * 手机号码
     */
    private String phoneNumber;

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8364, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        // Starts from the base data and overrides the page name and layers. layer4 is the title
        // with every hyphen turned into a slash, so a title "a-b-c" becomes "a/b/c".
        StatisticsData data = super.getPageStatisticsData();
        String title = getStatisticsTitle();
        data.setPageName(title);
        String layer4 = title.replaceAll("-", "/");
        data.setLayer1("10009");
        data.setLayer3("null/null");
        data.setLayer4(layer4);
        return data;
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8365, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The title comes from a string resource, so the page name and layer4 follow the current
        // resource configuration.
        return SecretFreeLoginActivity.this.getString(R.string.login_pager_name_yd);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 8368, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; any other result code changes nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Request 3 closes this screen only if the returning activity set isNeedClose
                    // to true; a missing extra counts as false.
                    case 3:
                        boolean isNeedClose = data.getBooleanExtra("isNeedClose", false);
                        if (isNeedClose) {
                            finish();
                        }
                        break;
                    // Request 102 carries an authorization code for the other-login view, which
                    // handleAuthCode forwards.
                    case 102:
                        handleAuthCode(data);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 隐私协议勾选变化
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8367, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Checking the box records a click statistic. Unchecking only shows the privacy toast, and
        // doLogin keeps refusing while the box stays clear.
        if (isChecked) {
            StatisticsTools.setSPMClick("1MFZ8", "3poi2ry", "4", null, null);
        } else {
            displayToast(R.string.login_privacy_content);
        }

    }

    /**
     * 一键登录及返回按钮点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8366, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            // The login button runs doLogin first, which may only open the agreement dialog; the
            // click statistic is recorded in either case.
            case R.id.tv_logon_free_agreement: {
                //判断是否勾选隐私协议，弹框提示
                doLogin();
                StatisticsTools.setSPMClick("1MFZ8", "3poi2ry", "2", null, null);
                break;
            }

            case R.id.iv_secret_free_back: {
                // 返回按钮
                if (LoginSwitches.isLoginFreeEnabled()) {
                    //收敛后埋点
                    StatisticsTools.setSPMClick("1MFZ8", "3poi2ry", "1", null, null);
                } else {
                    //收敛前埋点
                    StatisticsTools.setClickEvent("8980117");
                    StatisticsTools.setSPMClick("1MFZ8", "4JHA", "1", null, null);
                }
                finish();
                break;
            }
            default:
        }
    }

    /**
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8363, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.login_act_secret_free_layout);

        // Must exist before initAutoLogin sets its listener on it.
        autoLoginManager = new AutoLoginManager();

        initViews();
        initAutoLogin();
        getUserService().setShouldStatistics(true);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the failure dialog's countdown before teardown so it does not keep running against
        // a destroyed activity.
        if (copyOfRegisterDialog != null) {
            copyOfRegisterDialog.stopCountdown();
        }
        super.onDestroy();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        operatorPhoneView = (TextView) findViewById(R.id.tv_login_operator_phone);
        privacyCheckBox = (CheckBox) findViewById(R.id.tv_login_rule_checkbox);
        otherLoginView = (OtherLoginModeView2) findViewById(R.id.other_login_layout);
        otherLoginView.setLoginModesVisible(true, true, true, true);
        otherLoginView.setPrivacyProtocolView(privacyCheckBox);
        findViewById(R.id.tv_logon_free_agreement).setOnClickListener(this);
        //返回按钮
        findViewById(R.id.iv_secret_free_back).setOnClickListener(this);
        privacyCheckBox.setOnCheckedChangeListener(this);

        // Read from stored preferences, empty if nothing was saved; the same value is displayed
        // and later passed to the pre-verify call.
        phoneNumber = SuningSP.getInstance().getPreferencesVal("phone_number", "");
        operatorPhoneView.setText(phoneNumber);
    }

    private void initAutoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Maps the three states from AutoLoginManager onto the screen's exits; a null bean or an
        // unknown state does nothing.
        autoLoginManager.setListener(new AutoLoginManager.AutoLoginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginResult(AutoLoginBean loginBean) {
                if (PatchProxy.proxy(new Object[]{loginBean}, this, changeQuickRedirect, false, 8372, new Class[]{AutoLoginBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (loginBean != null) {
                    switch (loginBean.getState()) {
                        // 登录成功
                        case AutoLoginBean.LOGIN_SUCCESS: {
                            // Success: completes the user-service login, clears two stored
                            // last-login preferences, sets last login type 0 and returns result
                            // code 1 to the caller before closing.
                            getUserService().afterLogin(false);
                            SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_STATE", "");
                            SuningSP.getInstance().putPreferencesVal("login_last_union_name", "");
                            LoginHelper.setLastLoginType(0);
                            //登录成功
                            setResult(1);
                            finish();
                            break;
                        }
                        case AutoLoginBean.LOGIN_FAIL: {
                            //登录失败
                            showRegisterDialog();
                            break;
                        }
                        //未注册
                        case AutoLoginBean.LOGIN_NO_REGISTER: {
                            // Unregistered: the bean carries the status ticket that the scheme
                            // dialog's confirm will send back.
                            showAuthDialog(loginBean);
                            break;
                        }
                        default:
                    }

                }
            }
        });
    }

    /**
     * 二次协议弹框
     */
    private void showRetainDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built once and reused; the listeners read the field, so they act on this same instance
        // on every later show.
        if (copyOfRetainDialog == null) {
            View.OnClickListener cancelClickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8379, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (copyOfRetainDialog != null) {
                        copyOfRetainDialog.dismiss();
                    }
                }
            };
            View.OnClickListener confrimClickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8380, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Checking the box first fires onCheckedChanged, which records its statistic,
                    // and lets doLogin pass its consent check instead of reopening this dialog.
                    privacyCheckBox.setChecked(true);
                    doLogin();
                    copyOfRetainDialog.dismiss();
                    //二次协议统计
                    StatisticsTools.setSPMClick("1MFZ8", "3poi2ry", "6", null, null);

                }
            };
            copyOfRetainDialog = new SecretAgreementDialog(this, cancelClickListener, confrimClickListener);
        }
        copyOfRetainDialog.show();

    }

    private void showRegisterDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (copyOfRegisterDialog == null) {
            copyOfRegisterDialog = new LoginFailDialog(SecretFreeLoginActivity.this);
            // Any dismissal of the failure dialog leads here: it opens LoginActivity, with
            // toZmOrDxType set to 0 when the message-tab switch is on and 1 when off, then closes
            // this screen.
            copyOfRegisterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 8378, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //短信登录，下一个页面是短信登录页面
                    Intent intent = new Intent(SecretFreeLoginActivity.this, LoginActivity.class);
                    if (LoginSwitches.isLoginTabMessageEnabled()) {
                        intent.putExtra("toZmOrDxType", 0);
                    } else {
                        intent.putExtra("toZmOrDxType", 1);
                    }
                    startActivity(intent);
                    finish();
                }
            });
        }
        // The countdown is restarted on every show, including reuse of the existing dialog.
        copyOfRegisterDialog.showWithCountdown();
    }

    /**
     * 一键登录
     */
    private void doLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //未勾选隐私协议时弹出二次协议弹框
        if (!privacyCheckBox.isChecked()) {
            //弹窗
            showRetainDialog();
            return;
        }
        //显示loading
        showLoadingView();
        if (secretFreeLogin == null) {
            secretFreeLogin = new SecretFreeLogin();
        }
        secretFreeLogin.getCMCCPreVerify(phoneNumber, new SecretFreeLogin.PreVerifyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String state, String msg, JSONObject json) {
                if (PatchProxy.proxy(new Object[]{state, msg, json}, this, changeQuickRedirect, false, 8373, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
                    return;
                }
                // State "1" moves on to the token request and state "0" falls back to the failure
                // dialog; other state values are ignored.
                if (TextUtils.equals("1", state)) {
                    //加载loading，自动打开授权掩码页面
                    requestCMCCToken();
                } else if (TextUtils.equals("0", state)) {
                    //预取号失败
                    onPreVerifyFailed();

                }
            }
        });
    }

    /**
     * 预取号失败
     */
    private void onPreVerifyFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted to the UI thread so hiding the loading view and showing the dialog run there
        // whichever thread calls this. Token failure uses the same fallback.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8377, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hideLoadingView();
                //直接短信登录
                showRegisterDialog();
            }
        });
    }

    /**
     * 请求移动运营商授权token
     */
    private void requestCMCCToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //主线程回调loading
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8374, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The token request is started from the UI thread. Its callback either records the
                // token and logs in, or falls back like a failed pre-verify.
                secretFreeLogin.getCMCCToken(new SecretFreeLogin.TokenCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(String state, String token, JSONObject json) {
                        if (PatchProxy.proxy(new Object[]{state, token, json}, this, changeQuickRedirect, false, 8375, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The token is stored in authToken so a later retry from the scheme dialog
                        // can resend it; the first server login passes no ticket.
                        if (TextUtils.equals("1", state)) {
                            authToken = token;
                            loginWithToken(null);
                        } else if (TextUtils.equals("0", state)) {
                            //授权失败
                            //直接短信登录
                            onPreVerifyFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * 使用授权token登录
     */
    private void loginWithToken(final String ticket) {
        if (PatchProxy.proxy(new Object[]{ticket}, this, changeQuickRedirect, false, 8358, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No request is started once the activity is finishing, because its result would drive
        // dialogs and finish calls on a closing screen.
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8376, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Sends the authToken field rather than a parameter, so the first login (ticket
                // null) and the retry (the status ticket) both use the token from the latest
                // successful token call.
                autoLoginManager.startAutoLogin(authToken, ticket);
                BusyStatisticsHelper.reportStartAndSuccess("会员线-一键登录-获取移动token sdk", null, "com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.SecretFreeLoginActivity");
            }
        });
    }

    private void showAuthDialog(final AutoLoginBean autoLoginBean) {
        if (PatchProxy.proxy(new Object[]{autoLoginBean}, this, changeQuickRedirect, false, 8362, new Class[]{AutoLoginBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built on the first unregistered result and reused afterwards.
        if (copyOfAuthDialog == null) {
            copyOfAuthDialog = new LoginSchemeDialog(this, "secret_free_source");
            copyOfAuthDialog.setConfirmListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8381, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Confirm retries the server login with the status ticket from the
                    // unregistered result.
                    loginWithToken(autoLoginBean.getStatusTicket());
                }
            });
            copyOfAuthDialog.setCloseCallback(new LoginSchemeDialog.CloseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClose() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8371, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Closing abandons one-key login: last login type is reset to 0 and
                    // LoginActivity opens with no extra, then this screen finishes.
                    copyOfAuthDialog.dismiss();
                    LoginHelper.setLastLoginType(0);
                    Intent intent = new Intent(SecretFreeLoginActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
        // The guard keeps a repeated unregistered result from calling show on a dialog that is
        // already visible.
        if (!copyOfAuthDialog.isShowing()) {
            copyOfAuthDialog.show();
        }
    }

    //处理授权登录返回码
    public void handleAuthCode(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8369, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent unless the other-login view has a result handler, the intent has extras,
        // authCode is present and the handler's authHandler exists; then the code goes as the
        // object of a message with what 14.
        LoginResultHandler mLoginResultHandler = otherLoginView.getDispose();
        if (null == mLoginResultHandler) {
            return;
        }
        if (data == null || data.getExtras() == null) {
            return;
        }
        String authCode = data.getStringExtra("authCode");
        if (null != authCode && mLoginResultHandler.authHandler != null) {
            mLoginResultHandler.authHandler.sendMessage(mLoginResultHandler.authHandler.obtainMessage(
                    14, authCode));
        }
    }
}
