/*
 * Runs a login screen that offers the last-used third-party login again: it starts a WeChat
 * authorization, submits the returned code as a union login request and routes the outcome.
 * onCreate builds the views, fires exposure statistics and, when the kefu switch is on, fetches
 * the kefu URL that the help link uses later. Every network task reports back through onResult,
 * which dispatches on the task id. A failure either opens a web page built from a snapshot ticket,
 * starts LoginUnionActivity for binding, or goes as message 11 or 12 to UnionLastHandler, which
 * shows the error. The handler is shared state: it is handed to LoginApplication before
 * authorization, its message 4 carries an auth code into requestWxLogin, and onDestroy removes its
 * pending messages.
 */
package com.mivaro.mobile.ebuy.member.login.unionLogin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.account.LoginResultHandler;
import com.mivaro.mobile.ebuy.member.login.net.VisitorTask;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomPrivacyProtocolView;
import com.mivaro.mobile.ebuy.member.login.custom.view.OtherLoginModeView;
import com.mivaro.mobile.ebuy.member.login.ui.LoginErrorHandler;
import com.mivaro.mobile.ebuy.member.login.model2.UnionLoginInfo;
import com.mivaro.mobile.ebuy.member.login.task3.UnionLoginRequest;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.member.login.utils.BusyStatisticsHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.ebuy.member.login.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;

/**
 * 上次联合登录方式的登录界面
 */
public class UnionLastActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {
    /**
     * Read by the PatchProxy guards of this activity's methods and anonymous listeners. When
     * PatchProxy.proxy reports isSupported, the method body is skipped; for getErrorMessage the
     * proxy's result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created with the activity itself. UnionLastHandler keeps only a weak reference, so queued
     * messages do not hold a destroyed activity, and onDestroy removes any that are still pending.
     */
    private Handler handler = new UnionLastHandler(this);
    private OtherLoginModeView otherLoginView;
    private CustomPrivacyProtocolView privacyView;
    private TextView helpText;
    /**
     * Read from sp_last_union_nickname, which handleUserInfoResult writes after an earlier
     * successful union login; empty when nothing was stored.
     */
    private String lastNickname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same guard as in most methods here: a supported proxy result returns before the super
        // call or any view setup runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8473, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_union_last);
        TranslucentBarUtil.setTranslucentBar(this, true);  //透明状态栏
        // The top spacer is resized to the status bar offset because the bar was just made
        // translucent; without this the title row would sit under the status bar.
        View topView = this.findViewById(R.id.view_top);
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        params.height = TranslucentBarUtil.getStatusBarOffsetPx(this);
        topView.setLayoutParams(params);
        lastNickname = SuningSP.getInstance().getPreferencesVal("sp_last_union_nickname", "");
        Button button = (Button) findViewById(R.id.btn_union_login);
        TextView nameText = (TextView) findViewById(R.id.tv_name);
        // With no stored nickname (the default ""), the text defined in the layout stays.
        if (!TextUtils.isEmpty(lastNickname)) {
            nameText.setText(lastNickname);
        }
        // All exposure and click reports share one module and event type, so only the content id
        // tells them apart. "1" is reported here and again below, "7" goes with the agreement view
        // and "3" with the login button.
        reportExposure("1");
        findViewById(R.id.iv_login_title_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8480, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click is reported before finish(), so it is recorded even though the screen
                // closes.
                reportClick("1");
                finish();
            }
        });
        helpText = (TextView) findViewById(R.id.tv_help);
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8481, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Uses the kefu URL only if requestUnionInfo stored a non-empty one; otherwise the
                // generic help page opens.
                openCustomerService();
            }
        });

        reportExposure("1");
        reportExposure("7");
        privacyView = (CustomPrivacyProtocolView) findViewById(R.id.cp_private);
        privacyView.setType(2);

        button.setText(getText(R.string.login_last_union_login_wx));
        reportExposure("3");

        button.setBackgroundResource(R.drawable.login_last_union_btn_wx);
        // The login button proceeds only after the privacy agreement is accepted. If
        // checkRuleAccepted returns false, nothing is started and no click is reported.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8482, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //判断协议是否勾选，若勾选，进行登陆
                if (privacyView.checkRuleAccepted()) {
                    //判断是否安装
                    if (AppInstallChecker.isAppInstalled(UnionLastActivity.this, "com.tencent.mm")) {
                        // When the "com.tencent.mm" package is installed, authorization starts;
                        // otherwise a toast is shown instead. In both cases click "3" is reported
                        // afterwards.
                        startWeixinAuth();
                    } else {
                        SuningToaster.showMessage(UnionLastActivity.this, R.string.login_eb_union_no_wx);
                    }
                    reportClick("3");
                }
            }
        });
        otherLoginView = (OtherLoginModeView) findViewById(R.id.other_login_layout);
        otherLoginView.setLoginModesVisible(false,true,true,true);
        // The other login modes are handed the same agreement view that gates this button.
        otherLoginView.setPrivacyProtocolView(privacyView);
        // Does nothing when the kefu switch is off. Otherwise its result arrives later in onResult
        // under task id 12.
        requestUnionInfo();
        // Page name and layer4 both come from getStatisticsTitle, so changing that string changes
        // both statistics fields.
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getStatisticsTitle());
        getUserService().setShouldStatistics(true);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Drops queued messages, for example a pending 11 or 12, so handleMessage does not act on
        // a screen that is gone.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 8474, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is ignored, including a cancelled LoginUnionActivity.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 3 is the LoginUnionActivity that handleLoginFail starts for binding. This
            // screen closes only when that activity returns isNeedClose set to true.
            case 3:
                if (data.getBooleanExtra("isNeedClose", false)) {
                    finish();
                }
                break;
            // Request 102 passes the returned intent to handleAuthCode, which forwards its
            // authCode extra.
            case 102:
                // 微信认证后提交code
                handleAuthCode(data);
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cancel event is posted and result code 3 is set before finish(), so both listeners
        // and the caller see the cancellation. The superclass back handling is never called.
        EventBus.getDefault().post(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
        setResult(3);
        finish();
    }

    /**
     * When the switch is off, no task is created and the stored kefu URL keeps whatever value it
     * already had.
     */
    private void requestUnionInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!LoginSwitches.isKefuPhoneEnabled()) {
            return;
        }
        // VisitorTask with id 12 reports back to this activity, and onResult stores its String
        // payload as the kefu URL.
        VisitorTask task12 = new VisitorTask();
        BusyStatisticsHelper.setTaskPageName(task12, "com.mivaro.mobile.ebuy.member.login.unionLogin.ui.UnionLastActivity");
        task12.setOnResultListener(UnionLastActivity.this);
        task12.setId(12);
        task12.execute();
    }


    private void requestWxLogin(String authCode) {
        if (PatchProxy.proxy(new Object[]{authCode}, this, changeQuickRedirect, false, 8453, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The union login request carries the code and a provider name. Id 102 routes its result
        // to handleUserInfoResult, which also hides the loading view shown below.
        SuningJsonTask task102 = new UnionLoginRequest(authCode, "SnLittleCheapWeixinProvider");
        task102.setId(102);
        task102.setOnResultListener(this);
        task102.execute();
        showLoadingView();
    }

    /**
     * 启动微信认证
     */
    private void startWeixinAuth() {
        IWXAPI api;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The handler is registered with LoginApplication before the request is sent, so it is in
        // place before any reply can arrive. handleMessage case 4 takes the code from msg.obj.
        LoginApplication.getInstance().setAuthHandler(handler);
        api = ShareUtil.getWXapi(LoginApplication.getInstance().getAppInstance());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // The loading view shown after sendReq is hidden by handleMessage, which hides it first
        // for every message it receives.
        api.sendReq(req);
        // 显示登录中的进度条
        showLoadingView();
    }

    /**
     * @param unionLoginInfo 登陆失败跳转流程
     */

    private void handleLoginFail(UnionLoginInfo unionLoginInfo) {
        if (PatchProxy.proxy(new Object[]{unionLoginInfo}, this, changeQuickRedirect, false, 8456, new Class[]{UnionLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null info leaves nothing to route, so only the network error toast appears.
        if (unionLoginInfo == null) {
            showNetworkErrorToast();
            return;
        }
        // Binding leaves this screen open and starts LoginUnionActivity with request code 3;
        // onActivityResult closes this screen when that activity asks for it.
        if (unionLoginInfo.isBinding()) {
            Intent intent = new Intent(UnionLastActivity.this, LoginUnionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", unionLoginInfo);
            intent.putExtra("bundle", bundle);
            startActivityForResult(intent, 3);
        } else {
            String errorCode = unionLoginInfo.getErrorCode();
            String snapshotId = unionLoginInfo.getSnapshotId();
            // lockedBySelf must match with exact case, while the risk codes below ignore case.
            // Each branch appends the snapshot id as the ticket parameter. A locked account gets a
            // confirmation dialog first; the other codes open their page directly.
            if ("lockedBySelf".equals(errorCode)) {
                String url = SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=" + snapshotId;
                showRetryDialog(url);
            } else if ("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
                String url = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=" + snapshotId;
                openWebView(url);
            } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
                String url = SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=" + snapshotId;
                openWebView(url);
            } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
                String url = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=" + snapshotId;
                openWebView(url);
            } else {
                // Any other code, null included, goes to LoginErrorHandler with text from
                // getErrorMessage. For example, "E4700451" shows login_act_logon_error_3.
                LoginErrorHandler handler1 = new LoginErrorHandler(this);
                handler1.showError(errorCode, getErrorMessage(errorCode));
            }

        }
    }

    public void handleAuthCode(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 8479, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code goes not to this activity's handler but to the authHandler of the
        // LoginResultHandler that UnionLoginRequest exposes, as message 14.
        LoginResultHandler handler = UnionLoginRequest.getDispose();
        if (handler == null) {
            return;
        }
        // Returns quietly when there is no intent or no extras. It also sends nothing when the
        // authCode extra is missing or the target handler is null.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String code = intent.getStringExtra("authCode");
        if (code != null && handler.authHandler != null) {
            Handler authHandler = handler.authHandler;
            Message msg = authHandler.obtainMessage(14, code);
            authHandler.sendMessage(msg);
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 8475, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results that arrive after finishing, or for a cancelled task, are dropped, so no dialog
        // or navigation starts on a closing screen.
        if (isFinishing() || task.isCanceled()) {
            return;
        }
        switch (task.getId()) {
            case 12:
                // Success with a String payload stores that string; any other payload clears the
                // URL to "", which openCustomerService treats as absent. A failed task leaves the
                // previous URL in place.
                if (result.isSuccess()) {
                    Object data = result.getData();
                    if (data instanceof String) {
                        LoginApplication.getInstance().setJumpKefuUrl((String) data);
                    } else {
                        LoginApplication.getInstance().setJumpKefuUrl("");
                    }
                }
                break;
            case 102:
                handleUserInfoResult(result);
                break;
            // Id 108 goes to handleLoginResult, whose failure data is a Bundle that
            // handleLoginFailType reads.
            case 108:
                handleLoginResult(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The flag is reset after finish(), which does not stop this method. The next login screen
        // that resumes is therefore not closed by the same flag.
        if (SuningSP.getInstance().getPreferencesVal("is_Forget_Pwd_Login", false)) {
            // 忘记密码后需要关闭登录页面
            finish();
            SuningSP.getInstance().putPreferencesVal("is_Forget_Pwd_Login", false);
        }

    }

    /**
     * 保存上次登录的用户名
     */
    private void saveUsername(UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 8455, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String showName = userInfo.mobileNum; // 手机
        if (TextUtils.isEmpty(showName)) {
            showName = userInfo.email;
        }
        if (TextUtils.isEmpty(showName)) {
            showName = userInfo.nickName;
        }
        if (TextUtils.isEmpty(showName)) {
            showName = userInfo.userName;
        }
        SuningSP.getInstance().putPreferencesVal("SP_XD_USERNAME", showName);
    }

    private void handleUserInfoResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8454, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the loading view that requestWxLogin showed, for both outcomes.
        hideLoadingView();

        if (result.isSuccess()) {
            // afterLogin runs before user info is read, and finish() below runs without waiting
            // for queryUserInfo to answer.
            getUserService().afterLogin(false);
            if (getUserService() != null) {
                // With cached info, the display name is saved under SP_XD_USERNAME. Otherwise the
                // nickname is fetched and written to sp_last_union_nickname, which onCreate reads
                // next time; a failed query or a null user clears it.
                final UserInfo info = getUserService().getUserInfo();
                if (info != null) {
                    saveUsername(info);
                } else {
                    getUserService().queryUserInfo(true, new UserService.QueryUserInfoCallback() {
                        @Override
                        public void onQueryFail(int errCode, String errMsg) {
                            if (PatchProxy.proxy(new Object[]{errCode, errMsg}, this, changeQuickRedirect, false, 8484, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
                        }

                        @Override
                        public void onQuerySuccess(UserInfo userInfo) {
                            if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 8483, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (userInfo != null) {
                                SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", userInfo.nickName);
                            } else {
                                SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
                            }
                        }
                    });
                }

            }
            finish();
        } else {
            // Failure data that is not a UnionLoginInfo is ignored, leaving the screen open with
            // no message.
            Object object = result.getData();
            if (object instanceof UnionLoginInfo) {
                UnionLoginInfo unionLoginInfo = (UnionLoginInfo) object;
                handleLoginFail(unionLoginInfo);
            }
        }
    }

    /**
     * 处理登陆流程
     *
     */
    private void handleLoginResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8457, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success closes the screen right after afterLogin. Failure expects a Bundle that
        // describes the failure type.
        if (result.isSuccess()) {
            getUserService().afterLogin(false);
            finish();
        } else {
            Bundle bundle = (Bundle) result.getData();
            handleLoginFailType(bundle);
        }
    }

    /**
     * 处理登陆流程中的错误数据
     *
     * @param bundle
     */
    private void handleLoginFailType(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 8458, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // getInt returns 0 for a missing key, which falls to default and shows nothing.
        int i = bundle.getInt("loginFailType");
        switch (i) {
            case 1003:
                // 高危账户
                openHighRiskPage(bundle);
                break;
            case 1004:
                // 异常登录 suspiciousLogin
                openSuspiciousLoginPage(bundle);
                break;
            case 1005:
                // 恶意注册账户 maliciousRegister
                openMaliciousRegPage(bundle);
                break;
            case 1002:
                //线下会员
                openOfflineCardLogin();
                break;
            case 1006:
                // 挂失账户
                openLockAccountPage(bundle);
                break;
            case 1010:
                // 1010 reports a network error through message 12 rather than showing it directly.
                if (handler != null) {
                    handler.sendEmptyMessage(12);
                }
                break;
            case 1008:
                sendErrorMessage(getString(R.string.login_act_logon_error_26));
                break;
            case 1007:
                // 登录失败，显示错误码
                String errorCode = bundle.getString("loginFailErrorcode");

                if (TextUtils.isEmpty(errorCode)) {
                    errorCode = "unknown";
                }
                if ("E4700N07".equalsIgnoreCase(errorCode)) {
                    openOfflineCardLogin();
                } else if ("E4700440".equalsIgnoreCase(errorCode)) {
                    // The resource text, not a code, becomes msg.obj of message 11. handleMessage
                    // passes it as the code and also through getErrorMessage, which returns the
                    // default text because no listed code matches.
                    sendErrorMessage(getString(R.string.login_errmes_e3));
                } else {
                    sendErrorMessage(errorCode);
                }
                break;
            case 1011:
            // 1011 and 1012 share the system error text.
            case 1012:
                sendErrorMessage(getString(R.string.login_system_error));
                break;
            case 1013:
                sendErrorMessage(getString(R.string.login_act_logon_error_hk));
                break;
            default:
                break;
        }

    }

    private void openOfflineCardLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = SuningUrl.REG_SUNING_COM + "wap/offlinecardlogin.do";
        SuningBaseIntent intent = new SuningBaseIntent(UnionLastActivity.this);
        intent.toWebView(url);
    }


    private void openCustomerService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Falls back to AppInstallChecker.openHelp when the switch is off or no URL has been
        // stored yet, for example when help is tapped before task 12 returns.
        if (!LoginSwitches.isKefuPhoneEnabled() || TextUtils.isEmpty(LoginApplication.getInstance().getJumpKefuUrl())) {
            AppInstallChecker.openHelp(this);
        } else {
            BaseModule.homeBtnForward(this, LoginApplication.getInstance().getJumpKefuUrl());
        }
    }

    /**
     * 弹出提示对话框，确认后打开网页
     *
     * @param url
     */
    private void showRetryDialog(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8461, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the confirm side has a listener, and it opens the URL captured from the caller.
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8485, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openWebView(url);
            }
        };

        // The dialog is passed false and null for the cancel side's listener; positiveListener is
        // attached to the confirm text.
        displayDialog(null, getText(R.string.login_fail_dialog_content_hint), false,
                getText(R.string.login_app_dialog_cancel), R.color.member_color_222222, R.color.white,
                null, getText(R.string.login_fail_dialog_confirmbtn_hint), R.color.member_color_E62E2E,
                R.color.white, positiveListener);
    }

    private void openHighRiskPage(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 8464, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The four page openers all read the ticket from loginFailSnapshotId. A missing key makes
        // string concatenation append the text "null" to the URL.
        String ticket = bundle.getString("loginFailSnapshotId");
        String url = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=" + ticket;
        openWebView(url);

    }

    private void openSuspiciousLoginPage(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 8466, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        String ticket = bundle.getString("loginFailSnapshotId");
        String url = SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=" + ticket;
        openWebView(url);
    }

    private void openLockAccountPage(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 8467, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        String ticket = bundle.getString("loginFailSnapshotId");
        String url = SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=" + ticket;
        // As in handleLoginFail's lockedBySelf branch, a locked account is confirmed in a dialog
        // before its page opens.
        showRetryDialog(url);
    }

    private void openMaliciousRegPage(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 8465, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        String ticket = bundle.getString("loginFailSnapshotId");
        String url = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=" + ticket;
        openWebView(url);
    }

    private String getErrorMessage(String errorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 8463, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Starts from login_flight_info_pay_error and replaces it only on a case-insensitive
        // match. For example, "needverifycode" yields login_act_logon_error_13, while null or an
        // unlisted code keeps the default.
        String errorMsg = getString(R.string.login_flight_info_pay_error);
        if ("uncategorized".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_15);
        } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_hk);
        } else if ("noAliasName".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_27);
        } else if ("sopSuspiciousLogin".equalsIgnoreCase(errorCode) || "sopSuspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_25);
        } else if ("serviceNotAvailable".equalsIgnoreCase(errorCode) || "unsupportedCredentials".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_11);
        } else if ("E4700A40".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_register_error_35);
        } else if ("E4700440".equalsIgnoreCase(errorCode) || "E4700456".equalsIgnoreCase(errorCode) || "E4700A37".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_21);
        } else if ("E4700451".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_3);
        } else if ("E4700464".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_5);
        } else if ("E4700480".equalsIgnoreCase(errorCode) || "E4700487".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_6);
        } else if ("E4700000".equalsIgnoreCase(errorCode) || "E4700013".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_7);
        } else if ("E4700450".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_8);
        } else if ("E4700443".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_9);
        } else if ("badPassword.msg1".equalsIgnoreCase(errorCode) || "E4700B02".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_4);
        } else if ("badPassword.msg2".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_12);
        } else if ("badVerifyCode".equalsIgnoreCase(errorCode) || "needVerifyCode".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_13);
        } else if ("lockedByManual".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_14);
        } else if ("lockedBySystem".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_19);
        } else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_16);
        } else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_17);
        }
        return errorMsg;
    }

    private void sendErrorMessage(String errorString) {
        if (PatchProxy.proxy(new Object[]{errorString}, this, changeQuickRedirect, false, 8459, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // Sends message 11 with the text in obj; handleMessage hides the loading view and then
            // shows the error through LoginErrorHandler.
            Message msg = new Message();
            msg.what = 11;
            msg.obj = errorString;
            handler.sendMessage(msg);
        }

    }

    /**
     * 上报点击事件
     *
     * @param module_congtent
     */
    private void reportClick(String module_congtent) {
        if (PatchProxy.proxy(new Object[]{module_congtent}, this, changeQuickRedirect, false, 8472, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same module and event type as reportExposure, so only the content id separates the back
        // arrow ("1") from the login button ("3").
        String module_type = "Anx07dAAaa";
        String event_type = "1ildmag";
        LoginStatistics.reportClick(module_type, event_type, module_congtent);
    }

    private void openWebView(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8462, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningBaseIntent intent = new SuningBaseIntent(UnionLastActivity.this);
        intent.toWebView(url);
    }

    /**
     * 上报曝光事件
     *
     * @param module_congtent
     */
    private void reportExposure(String module_congtent) {
        if (PatchProxy.proxy(new Object[]{module_congtent}, this, changeQuickRedirect, false, 8471, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String module_type = "Anx07dAAaa";
        String event_type = "1ildmag";
        LoginStatistics.reportExposure(module_type, event_type, module_congtent);
    }

    @Override
    public String getStatisticsTitle() {
        // onCreate uses this as both the page name and layer4.
        return "异常优化登录注册上次登录";
    }

    /**
     * 消息处理类
     *
     */
    public static class UnionLastHandler extends Handler {
        /**
         * Guard field for this handler's own methods and its dialog listener.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak so that a message still queued does not keep the activity reachable; handleMessage
         * returns when it has been collected.
         */
        private WeakReference<UnionLastActivity> activityRef;

        public UnionLastHandler(UnionLastActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8486, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            final UnionLastActivity activity = activityRef.get();
            if (activity == null)
                return;

            // Called before the switch, so every message, even an unknown one, ends the loading
            // state.
            activity.hideLoadingView();
            switch (msg.what) {
                case 4:
                    final String msgValue = (String) msg.obj;
                    // Only the "prd" environment submits the code at once. Any other environment
                    // first shows it in a non-cancelable dialog and submits it when confirm is
                    // tapped.
                    if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                        activity.requestWxLogin(msgValue);
                    } else {
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8487, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The activity is looked up again at click time, since it may be
                                // gone by the time the dialog is confirmed.
                                UnionLastActivity uiasy = activityRef.get();
                                if (uiasy == null)
                                    return;
                                uiasy.requestWxLogin(msgValue);
                            }
                        };
                        CustomDialog.Builder builder = new CustomDialog.Builder()
                                .setMessage(msgValue)
                                .setRightButton(activity.getString(R.string.myebuy_pub_confirm), listener);
                        builder.setCancelable(false);
                        activity.showDialog(builder.create());
                    }
                    break;

                case 12:
                    activity.showNetworkErrorToast();
                    break;

                case 11:
                    // obj serves both as the error code and as the key for getErrorMessage;
                    // sendErrorMessage puts either a code or ready text there.
                    new LoginErrorHandler(activity).showError((String) msg.obj, activity.getErrorMessage((String) msg.obj));
                    break;
                default:
                    break;
            }
        }
    }

}
