/*
 * Signs the user in through another installed app. The union-login button checks privacy consent
 * and that the app is installed, then starts that app's launcher activity for a result with a
 * client id. onActivityResult passes the returned auth code to AuthCodeLoginTask. handleAuthResult
 * then completes the login and closes the page, or sends the error to a web page, a dialog or a
 * toast. Separately, onCreate may fetch a customer-service URL into LoginApplication, and the help
 * link reads it later. Each method first offers its call to PatchProxy.proxy and returns early
 * when a patch handles it.
 */
package com.mivaro.mobile.ebuy.member.login.unionLogin.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.net.VisitorTask;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomPrivacyProtocolView;
import com.mivaro.mobile.ebuy.member.login.custom.view.OtherLoginModeView;
import com.mivaro.mobile.ebuy.member.login.model2.UnionLoginInfo;
import com.mivaro.mobile.ebuy.member.login.thirdparty.task.AuthCodeLoginTask;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.member.login.utils.BusyStatisticsHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.ebuy.member.login.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.Iterator;

/**
 * 统一认证登录界面
 */
public class EAuthActivity extends SuningBaseActivity {
    /**
     * Patch source that every method of this class passes to PatchProxy.proxy along with its own
     * method index; each anonymous listener below declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initViews. The union-login click listener reads its acceptance check, and
     * otherLoginView receives the same instance.
     */
    private CustomPrivacyProtocolView privacyView;
    private OtherLoginModeView otherLoginView;
    private TextView helpTextView;

    /**
     * 显示验证H5页面
     */
    private void openWebPage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8412, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Used for three of the risk codes in handleLoginError and by the confirm button of
        // showFailDialog.
        new SuningBaseIntent(this).toWebView(url);
    }

    /**
     * 根据授权码登录
     */
    private void loginByAuthCode(String authCode) {
        if (PatchProxy.proxy(new Object[]{authCode}, this, changeQuickRedirect, false, 8407, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exchanges the auth code returned by the union app for a login; onActivityResult is the
        // only caller in this class.
        SuningJsonTask task = new AuthCodeLoginTask(authCode);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{suningNetTask, result}, this, changeQuickRedirect, false, 8425,
                        new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Drops the result if the task was canceled or the page is closing, so
                // handleAuthResult never runs on a finishing activity.
                if (suningNetTask.isCanceled() || isFinishing()) {
                    return;
                }
                handleAuthResult(result);
            }
        });
        task.execute();
        // The loading view is shown right after the request starts; handleAuthResult hides it as
        // its first step.
        showLoadingView();
    }

    /**
     * 上报按钮点击
     */
    private void trackClick(String resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 8417, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports a click under fixed page and module ids, with resId naming the control, e.g. "1"
        // for the back button and "5" for the union-login button.
        LoginStatistics.reportClick("Anx07dAAaa", "1ildmag", resId);
    }

    /**
     * 接收联合登录回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 8420,
                new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 13, which launchUnionApp uses, together with RESULT_OK and a non-null
        // intent starts a login. A canceled return, or an intent without an "authCode" extra,
        // leaves the page unchanged.
        if (resultCode == RESULT_OK && requestCode == 13 && data != null) {
            String authcode = data.getStringExtra("authCode");
            if (null != authcode) {
                loginByAuthCode(authcode);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8418,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_ebuy_auth);
        // Binds the views, sets their listeners and reports the exposure events; this runs again
        // each time the activity is created.
        initViews();
        fetchKefuUrl();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // When this preference flag is true, the page closes on resume and the flag is set back to
        // false, so it closes the page only once each time the flag is set.
        if(SuningSP.getInstance().getPreferencesVal("is_Forget_Pwd_Login", false)){
            finish();
            SuningSP.getInstance().putPreferencesVal("is_Forget_Pwd_Login", false);
        }
    }

    /**
     * 获取客服跳转地址
     */
    private void fetchKefuUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the switch off, no request is made, and jumpToKefu falls back to the default
        // customer-service entry.
        if (!LoginSwitches.isKefuPhoneEnabled()) {
            return;
        }
        SuningJsonTask task = new VisitorTask();
        // Tags the task with this activity's class name for the busy statistics.
        BusyStatisticsHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.login.unionLogin.ui.EAuthActivity");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{suningNetTask, result}, this, changeQuickRedirect, false, 8429,
                        new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed result leaves any stored URL unchanged. A success whose data is not a
                // String stores an empty string, which jumpToKefu treats as having no URL.
                if (!isFinishing() && result.isSuccess()) {
                    Object data = result.getData();
                    if (data instanceof String) {
                        LoginApplication.getInstance().setJumpKefuUrl((String) data);
                    } else {
                        LoginApplication.getInstance().setJumpKefuUrl("");
                    }
                }
            }
        });
        task.execute();
    }


    /**
     * 跳转到客服
     */
    private void jumpToKefu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the fetched URL only while the switch is still on and the stored value is
        // non-empty. For example, if the help link is tapped before the request returns, or after
        // a success that stored "", the default customer service opens instead.
        if (LoginSwitches.isKefuPhoneEnabled() && !TextUtils.isEmpty(LoginApplication.getInstance().getJumpKefuUrl())) {
            BaseModule.homeBtnForward(this, LoginApplication.getInstance().getJumpKefuUrl());
            return;
        }
        AppInstallChecker.openDefaultKefu(this);
    }

    /**
     * 页面初始化
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Exposure events for the page's controls, using the same ids as the click reports.
        trackView("1");
        trackView("1");
        trackView("7");
        trackView("5");
        trackView("6");
        findViewById(R.id.iv_login_title_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8422, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The page is closed first and the back click reported after.
                finish();
                trackClick("1");
            }
        });

        helpTextView = findViewById(R.id.tv_help);
        helpTextView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8423, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                jumpToKefu();
            }
        });

        findViewById(R.id.btn_union_login).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8424, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Nothing happens, not even the click report, until the privacy terms are
                // accepted. After acceptance, a toast replaces the launch when the union app is
                // missing, and click "5" is reported in both cases.
                boolean isAccepted = privacyView.checkRuleAccepted();
                if (isAccepted) {
                    if (AppInstallChecker.isEbuyInstalled(EAuthActivity.this)) {
                        startUnionLogin();
                    } else {
                        SuningToaster.showMessage(EAuthActivity.this, R.string.login_xd_union_no_ebuy);
                    }
                    trackClick("5");
                }
            }
        });

        // Shows the nickname saved by saveNickname after the last union login; an empty value
        // keeps the text the layout already has.
        String defaultNickname = SuningSP.getInstance().getPreferencesVal("sp_last_union_nickname", "");
        TextView nicknameText = findViewById(R.id.tv_name);
        if (!TextUtils.isEmpty(defaultNickname)) {
            nicknameText.setText(defaultNickname);
        }

        privacyView = findViewById(R.id.cp_private);
        privacyView.setType(2);

        otherLoginView = findViewById(R.id.other_login_layout);
        otherLoginView.setLoginModesVisible(true, false, true, true);
        // Gives the other-login-modes view the same privacy control this page checks.
        otherLoginView.setPrivacyProtocolView(privacyView);
    }

    /**
     * 启动统一认证登录
     */
    private void startUnionLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Picks the client id by environment: "prd", in any letter case, selects the production
        // id, and any other value selects the pre-release one.
        launchUnionApp("com.mivaro.mobile.ebuy", "prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT) ? "YOUR_CLIENT_ID_PRD" : "YOUR_CLIENT_ID_PRE");
    }

    /**
     * 启动联合登录应用
     */
    public void launchUnionApp(String packageName, String clientId) {
        if (PatchProxy.proxy(new Object[]{packageName, clientId}, this, changeQuickRedirect, false, 8419,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed; the
            // catch below swallows it, so the method then does nothing.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(packageInfo.packageName);
            // Queries the package's launcher activities; only the first match is used, and an
            // empty result launches nothing.
            Iterator<ResolveInfo> resolveinfoIterator = getPackageManager().queryIntentActivities(resolveIntent, 0).iterator();
            if (resolveinfoIterator.hasNext()) {
                ResolveInfo resolveinfo = resolveinfoIterator.next();
                if (resolveinfo != null) {
                    String pkgName = resolveinfo.activityInfo.packageName;
                    String className = resolveinfo.activityInfo.name;
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(pkgName, className);
                    // An explicit component built from the resolved activity makes the intent go
                    // to that app alone.
                    intent.setComponent(cn);
                    intent.putExtra("client_id", clientId);
                    // Request code 13 is the value onActivityResult checks before it reads the
                    // auth code.
                    startActivityForResult(intent, 13);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 应用未安装
        }
    }

    /**
     * 上报控件曝光
     */
    private void trackView(String resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 8416, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same page and module ids as trackClick, so a control's exposure and click share
        // one resId.
        LoginStatistics.reportExposure("Anx07dAAaa", "1ildmag", resId);
    }

    @Override
    public String getStatisticsTitle() {
        // The base activity receives an empty statistics title for this page.
        return "";
    }

    /**
     * 保存昵称
     */
    private void saveNickname(UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 8406,
                new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null user clears the stored nickname, so the next visit keeps the layout's default
        // name; otherwise userInfo.nickName is stored as it is.
        if (null != userInfo) {
            SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", userInfo.nickName);
        } else {
            SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
        }
    }

    /**
     * 处理授权登录接口返回结果
     */
    private void handleAuthResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8408,
                new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the loading view started in loginByAuthCode before either branch runs.
        hideLoadingView();
        if (result.isSuccess()) {
            // Records 305 as the last login type, then has the user service run its post-login
            // step.
            LoginHelper.setLastLoginType(305);
            getUserService().afterLogin(false);
            // If the service has no cached user, the user is queried asynchronously. The page
            // still finishes straight away, and the callbacks only write preferences.
            if (getUserService() != null) {
                UserInfo userInfo = getUserService().getUserInfo();
                if (userInfo != null) {
                    saveUserInfo(userInfo);
                    saveNickname(userInfo);
                } else {
                    getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onQuerySuccess(UserInfo userInfo) {
                            if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 8426,
                                    new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Same two writes as the cached-user branch, done once the query
                            // returns.
                            saveUserInfo(userInfo);
                            saveNickname(userInfo);
                        }

                        @Override
                        public void onQueryFail(int statusCode, String errorMessage) {
                            if (PatchProxy.proxy(new Object[]{statusCode, errorMessage}, this, changeQuickRedirect, false,
                                    8427, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A failed query clears the saved nickname rather than keeping the
                            // previous account's.
                            saveNickname(null);
                        }
                    });
                }
            }
            // Every success closes the page, whatever the user-info lookup does.
            finish();
        } else {
            // On failure, the result data is cast to UnionLoginInfo; null data leads to the
            // network-error toast in handleLoginError.
            handleLoginError((UnionLoginInfo) result.getData());
        }
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 8409,
                new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the avatar URL, then a display name taken in order from mobile number, email,
        // nickname and user name. For example, an empty mobile and email with nickname "abc"
        // stores "abc". If all four are empty, the user name is stored even though it is empty.
        SuningSP.getInstance().putPreferencesVal("SP_XD_ICON", userInfo.headImageUrl);
        String displayName = userInfo.mobileNum;
        if (TextUtils.isEmpty(displayName)) {
            displayName = userInfo.email;
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = userInfo.nickName;
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = userInfo.userName;
        }
        SuningSP.getInstance().putPreferencesVal("SP_XD_USERNAME", displayName);
    }

    /**
     * 用户登录失败处理 code  账号锁定等
     */
    private void handleLoginError(UnionLoginInfo loginInfo) {
        if (PatchProxy.proxy(new Object[]{loginInfo}, this, changeQuickRedirect, false, 8410,
                new Class[]{UnionLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A result without login info is treated as a network failure.
        if (loginInfo == null) {
            showNetworkErrorToast();
        } else {
            String errorCode = loginInfo.getErrorCode();
            // The snapshot id is appended as the query parameter of each security page URL built
            // below.
            String ticket = loginInfo.getSnapshotId();
            String urlNew;
            // This code is compared with equals and the others ignore case. An account locked by
            // its owner shows a confirm dialog first; the three risk cases below open their page
            // directly.
            if ("lockedBySelf".equals(errorCode)) {
                // 账号锁定
                urlNew = SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=" + ticket;
                showFailDialog(urlNew);
            } else if ("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
                // 高风险登录
                urlNew = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=" + ticket;
                openWebPage(urlNew);
            } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
                //异常登录
                urlNew = SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=" + ticket;
                openWebPage(urlNew);
            } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {// 可疑会员
                urlNew = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=" + ticket;
                openWebPage(urlNew);
            } else {
                // Any other code becomes a toast. getErrorMessage maps unknown codes to a fallback
                // string, so only an empty resource skips the toast.
                String msg = getErrorMessage(errorCode);
                if (!TextUtils.isEmpty(msg)) {
                    displayToast(msg);
                }
            }
        }
    }

    /**
     * 通过异常返回码获取信息
     */
    private String getErrorMessage(String errorCode) {
        // Unlike the void methods, this one returns the patch's String result when a patch handles
        // the call.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 8413,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String errorMessage;
        // Maps each code, ignoring case, to a string resource, and several codes share one. For
        // example, "E4700440", "E4700456" and "E4700A37" all give login_act_logon_error_21, and
        // "serviceNotAvailable" and "unsupportedCredentials" both give error_11. A null code
        // matches none and gets the fallback.
        if ("E4700A40".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_register_error_35);
        } else if ("E4700440".equalsIgnoreCase(errorCode) || "E4700456".equalsIgnoreCase(errorCode) || "E4700A37".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_21);
        } else if ("E4700451".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_3);
        } else if ("E4700464".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_5);
        } else if ("E4700480".equalsIgnoreCase(errorCode) || "E4700487".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_6);
        } else if ("E4700000".equalsIgnoreCase(errorCode) || "E4700013".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_7);
        } else if ("E4700450".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_8);
        } else if ("E4700443".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_9);
        } else if ("serviceNotAvailable".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_11);
        } else if ("badPassword.msg1".equalsIgnoreCase(errorCode) || "E4700B02".equalsIgnoreCase(errorCode)) {
            //密码错误
            errorMessage = getString(R.string.login_act_logon_error_4);
        } else if ("badPassword.msg2".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_12);
        } else if ("badVerifyCode".equalsIgnoreCase(errorCode) || "needVerifyCode".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_13);
        } else if ("lockedByManual".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_14);
        } else if ("lockedBySystem".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_19);
        } else if ("unsupportedCredentials".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_11);
        } else if ("uncategorized".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_15);
        } else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_16);
        } else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_17);
        } else if ("sopSuspiciousLogin".equalsIgnoreCase(errorCode)
                || "sopSuspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_25);
        } else if ("noAliasName".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_27);
        } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.login_act_logon_error_hk);
        } else {
            errorMessage = getString(R.string.login_flight_info_pay_error);
        }
        return errorMessage;
    }

    /**
     * 登录失败提示对话框
     */
    private void showFailDialog(String urlNew) {
        if (PatchProxy.proxy(new Object[]{urlNew}, this, changeQuickRedirect, false, 8411,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the confirm button gets a listener; it opens the page URL that handleLoginError
        // built for this dialog.
        View.OnClickListener rightBtnListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8428, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openWebPage(urlNew);
            }
        };
        // The dialog has no title and shows the fixed failure hint. The cancel button is passed no
        // listener, and both buttons get their own text and background colors.
        displayDialog(null,
                getText(R.string.login_fail_dialog_content_hint), false,
                getText(R.string.app_dialog_cancel),
                R.color.member_color_222222,
                R.color.white,
                null,
                getText(R.string.login_fail_dialog_confirmbtn_hint),
                R.color.member_color_E62E2E,
                R.color.white,
                rightBtnListener);
    }
}
