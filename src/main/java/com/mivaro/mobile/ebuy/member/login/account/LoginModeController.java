/*
 * Drives a login screen that switches between two input panels: zm (loginMode 1, login button
 * labelled login_logon) and dx (loginMode 0, button labelled login_get_verifycode). The
 * constructor looks up all views. setAccountAndMode then picks the starting mode through
 * applyLoginMode, which shows one panel, hides the other and points currentPresenter at a lazily
 * created presenter for that panel. Button clicks, presenter callbacks and the host activity's
 * prepareLogin, submitLogin and handleIntentResult calls are all routed to currentPresenter or to
 * the dispatcher held by unionLayout. A visitor request with id 12 fetches a customer-service URL,
 * which onResult stores on LoginApplication for the help link to use.
 */
package com.mivaro.mobile.ebuy.member.login.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.view.StringListener;
import com.mivaro.mobile.ebuy.member.login.view.ValueCallback2;
import com.mivaro.mobile.ebuy.member.login.net.VisitorTask;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.login.common.view.MessageAccountView;
import com.mivaro.mobile.ebuy.member.login.common.view.UnionOtherLayout;
import com.mivaro.mobile.ebuy.member.login.common.view.ZMAccountView;
import com.mivaro.mobile.ebuy.member.login.common.view.ZMPasswordView;
import com.mivaro.mobile.ebuy.member.login.custom.view.CustomPrivacyProtocolView;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.member.login.utils.BusyStatisticsHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.ebuy.member.login.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.login.utils.PhoneValidator;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

/**
 * Handles clicks on the back, logon and switch-type views itself, and is the result listener for
 * the customer-service URL task.
 */
public class LoginModeController implements View.OnClickListener, SuningNetTask.OnResultListener {
    /**
     * Passed to every PatchProxy.proxy call in this class. Each method returns early, or returns
     * the proxied result, when that call reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds whichever of zmPresenter or dxPresenter matches the visible panel. It is assigned only
     * in showDxMode, showZmMode and toggleLoginMode, so one of them must run before prepareLogin,
     * submitLogin or a logon click use it.
     */
    public CaptchaPresenter currentPresenter;
    // 1 : 账密登录
    // 0 : 短信登录
    private int loginMode = 0;

    /**
     * When true, setAccountAndMode skips focusAccountInput, so no field gets focus and the soft
     * keyboard is not shown automatically.
     */
    private boolean noAutoFocus;
    private boolean pictureVerifyEnabled;
    /**
     * Read once in the constructor. When false, the switch view stays invisible and applyLoginMode
     * always forces mode 1.
     */
    private boolean switchable;

    private LinearLayout zmLayout;
    private LinearLayout dxLayout;

    private ImageView backButton;
    private TextView helpView;

    private ZMAccountView zmAccountView;
    private MessageAccountView dxAccountView;
    private View zmPhoneLine;
    private View dxPhoneLine;
    private ZMPasswordView zmPasswordView;
    private View zmVerifyLine;
    private SlidingButtonLayout dxSlidingLayout;
    private SlidingButtonLayout zmSlidingLayout;

    private UnionOtherLayout unionLayout;
    private Button logonButton;

    private TextView switchTypeView;
    private TextView mainTitle;

    private LoginActivity activity;

    private CustomPrivacyProtocolView privacyView;
    /**
     * Refreshed from unionLayout on every handleIntentResult call, not cached from initViews.
     */
    private LoginResultHandler authDispatcher;

    private AccountLoginPresenter zmPresenter;
    private LoginAccountPresenter dxPresenter;

    /**
     * The activity's content view must already be set, because initViews looks every view up by id
     * and calls methods on several of them straight away.
     */
    public LoginModeController(LoginActivity activity, boolean noAutoFocus) {
        this.activity = activity;
        this.noAutoFocus = noAutoFocus;
        this.switchable = LoginSwitches.isLoginTabMessageEnabled();

        initViews();
    }

    /**
     * Creates the zm presenter on first use and caches it, so later mode switches reuse the same
     * instance and its input state.
     */
    private AccountLoginPresenter getZmPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7850, new Class[0], AccountLoginPresenter.class);
        if (proxyResult.isSupported) {
            return (AccountLoginPresenter) proxyResult.result;
        }
        if (zmPresenter == null) {
            zmPresenter = new AccountLoginPresenter(activity, zmAccountView, zmPasswordView,
                    zmPhoneLine, zmVerifyLine, zmSlidingLayout,
                    pictureVerifyEnabled, new StringListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onString(String mobile) {
                    if (PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 7867, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The presenter's callback moves the screen to mode 0. A non-empty mobile
                    // string is then written into the dx account field; an empty or null one
                    // leaves that field unchanged.
                    applyLoginMode(0);
                    if (!TextUtils.isEmpty(mobile)) {
                        dxAccountView.setAccountText(mobile);
                    }
                }
            });
        }
        return zmPresenter;
    }

    /**
     * 初始化view
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7844, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The ids must exist in the activity layout. switchTypeView, privacyView, unionLayout and
        // helpView are dereferenced in this method, and the rest are used on the first mode
        // change.
        zmLayout = (LinearLayout) activity.findViewById(R.id.ll_new_zm);
        dxLayout = (LinearLayout) activity.findViewById(R.id.ll_new_dx);
        backButton = (ImageView) activity.findViewById(R.id.iv_login_title_back);

        zmAccountView = (ZMAccountView) activity.findViewById(R.id.custom_login_account_number);
        dxAccountView = (MessageAccountView) activity.findViewById(R.id.custom_login_account_dx_number);

        dxPhoneLine = activity.findViewById(R.id.floating_login_phone_line_dx);
        zmPhoneLine = activity.findViewById(R.id.floating_login_phone_line_zm);

        zmPasswordView = (ZMPasswordView) activity.findViewById(R.id.login_password_zm);
        zmVerifyLine = activity.findViewById(R.id.login_phone_pic_verifycode_line_zm);

        dxSlidingLayout = (SlidingButtonLayout) activity.findViewById(R.id.phone_sliding_layout_dx);
        zmSlidingLayout = (SlidingButtonLayout) activity.findViewById(R.id.phone_sliding_layout_zm);

        logonButton = (Button) activity.findViewById(R.id.btn_logon_first);
        switchTypeView = (TextView) activity.findViewById(R.id.tv_swich_login_type);
        // INVISIBLE rather than GONE keeps the view's space in the layout while hiding the switch
        // option.
        switchTypeView.setVisibility(switchable ? View.VISIBLE : View.INVISIBLE);

        privacyView = (CustomPrivacyProtocolView) activity.findViewById(R.id.privacy_protocol);
        privacyView.setType(0);
        unionLayout = (UnionOtherLayout) activity.findViewById(R.id.union_parent);
        // unionLayout is initialised before it receives the protocol view and the activity.
        // getDispose on it is later used for WeChat login and auth-code delivery.
        unionLayout.initView();
        unionLayout.setProtocolView(privacyView);

        mainTitle = (TextView) activity.findViewById(R.id.tv_login_main_title);

        unionLayout.setActivity(activity);

        helpView = (TextView) activity.findViewById(R.id.tv_help);
        // The help link has its own listener instead of going through onClick, so it is not
        // subject to the fast-click check there.
        helpView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7863, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openCustomerService();
            }
        });

        // Back, logon and switch-type clicks all go to onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);

        logonButton.setOnClickListener(this);
        switchTypeView.setOnClickListener(this);
    }


    /**
     * 发送请求获取客服页面url
     */
    private void requestKefuUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7852, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // 是否显示联系客服
        if (!LoginSwitches.isKefuPhoneEnabled()) {
            return;
        }
        SuningJsonTask getKefuUrl = new VisitorTask();
        BusyStatisticsHelper.setTaskPageName(getKefuUrl, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
        getKefuUrl.setOnResultListener(this);
        // Id 12 is the only id onResult acts on, which links this request to its response
        // handling.
        getKefuUrl.setId(12);
        getKefuUrl.execute();
    }


    /**
     * 输入框焦点获取
     */
    private void focusAccountInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7846, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Posting delays the focus change until the view has been attached and laid out. loginMode
        // is read when the runnable runs, not when it is posted, so a mode change in between is
        // respected.
        dxAccountView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7864, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                try {

                    dxAccountView.getActvAccount().clearFocus();
                    // Both runnables clear their field first. Only the field matching loginMode
                    // then requests focus and opens the keyboard, so exactly one of the two panels
                    // ends up focused. Any exception is ignored.
                    if (1 != loginMode) {
                        dxAccountView.getActvAccount().requestFocus();
                        LoginHelper.showSoftKeyboard(activity, dxAccountView.getActvAccount());
                    }

                } catch (Exception e) {
                }
            }
        });

        zmAccountView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7865, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                try {

                    zmAccountView.getActvAccount().clearFocus();
                    if (1 == loginMode) {
                        zmAccountView.getActvAccount().requestFocus();
                        LoginHelper.showSoftKeyboard(activity, zmAccountView.getActvAccount());
                    }

                } catch (Exception e) {
                }
            }
        });

    }


    /**
     * 短信登录模式
     */
    private void showDxMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7848, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The panels are swapped before the focus change, so focus moves to a visible field.
        dxLayout.setVisibility(View.VISIBLE);
        zmLayout.setVisibility(View.GONE);

        zmAccountView.getActvAccount().clearFocus();
        dxAccountView.getActvAccount().requestFocus();

        switchTypeView.setText(activity.getString(R.string.login_new_zm_txt2));
        logonButton.setText(activity.getString(R.string.login_get_verifycode));
        mainTitle.setText(activity.getString(R.string.login_new_dx_txt));

        // The presenter is switched and then told its captcha is ready, so each return to this
        // panel triggers onCaptchaReady again.
        currentPresenter = getDxPresenter();
        currentPresenter.onCaptchaReady();

        // Six exposure events are reported every time this panel is shown, including on repeat
        // switches.
        LoginStatistics.reportExposure("Anx07dAAaa", "2lrukb5", "5");
        LoginStatistics.reportExposure("Anx07dAAaa", "2lrukb5", "12");
        LoginStatistics.reportExposure("Anx07dAAaa", "2lrukb5", "6");
        LoginStatistics.reportExposure("Anx07dAAaa", "2lrukb5", "8");
        LoginStatistics.reportExposure("Anx07dAAaa", "2lrukb5", "10");
        LoginStatistics.reportExposure("Anx07dAAaa", "2lrukb5", "11");
    }


    /**
     * 账密登录模式
     */
    private void showZmMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7847, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // This panel mirrors showDxMode. Here the title reuses login_new_zm_txt2, and the switch
        // view shows the other panel's label.
        zmLayout.setVisibility(View.VISIBLE);
        dxLayout.setVisibility(View.GONE);

        dxAccountView.getActvAccount().clearFocus();
        zmAccountView.getActvAccount().requestFocus();

        switchTypeView.setText(activity.getString(R.string.login_new_dx_txt));
        mainTitle.setText(activity.getString(R.string.login_new_zm_txt2));
        logonButton.setText(activity.getString(R.string.login_logon));

        // getZmPresenter builds the presenter on first call, using the views found in initViews.
        currentPresenter = getZmPresenter();
        currentPresenter.onCaptchaReady();

        LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "2");
        LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "18");
        LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "1");
        LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "11");
        LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "15");
        LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "19");
        LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "20");
        LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "12");
    }


    /**
     * 登录模式切换
     */
    private void toggleLoginMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7851, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Branches on the mode being left: 1 goes to the dx panel, and anything else goes to the
        // zm panel.
        if (loginMode == 1) {

            LoginStatistics.reportExposure("Anx07dAAaa", "33jrwce", "1");

            // 切换为短信登录
            currentPresenter = getDxPresenter();

            // loginMode is set before applyLoginMode runs, and applyLoginMode sets it again. If
            // switchable is false, that second assignment turns it back into 1.
            loginMode = 0;

            // 账密登录输入的手机号放入短信登录的输入框
            if (PhoneValidator.isPhonePrefix(zmAccountView.getAccountText())) {
                // The text is copied only when isPhonePrefix accepts it, so a non-phone account
                // name is not carried into the dx field.
                dxAccountView.setAccountText(zmAccountView.getAccountText());
                dxAccountView.moveCursorToEnd();
            }

            applyLoginMode(loginMode);

        } else {

            LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "6");

            // 切换为账密登录, 把短信登录的手机号码填入账密登录输入框
            currentPresenter = getZmPresenter();

            loginMode = 1;
            // The dx value is copied unconditionally, even when empty. This replaces whatever text
            // the zm account field held.
            String dxMobile = dxAccountView.getActualAccount();
            zmAccountView.setAccountText(dxMobile);

            // Focus is chosen after applyLoginMode, because showZmMode moves focus to the account
            // field. The next lines then override that with the password field when the number is
            // valid.
            applyLoginMode(loginMode);

            // 手机号有效时转到密码框, 否则留在账号框
            if (PhoneValidator.isValidPhone(dxMobile)) {
                zmPasswordView.requestPasswordFocus();

            } else {
                zmAccountView.requestAccountFocus();
            }

        }
    }


    /**
     * 联系客服点击事件
     */
    private void openCustomerService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7853, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The fetched URL is used only while the switch is on and a non-empty value has been
        // stored. Otherwise the default customer service is shown.
        if (LoginSwitches.isKefuPhoneEnabled() && !TextUtils.isEmpty(LoginApplication.getInstance().getJumpKefuUrl())) {
            BaseModule.homeBtnForward(activity, LoginApplication.getInstance().getJumpKefuUrl());
        } else {
            AppInstallChecker.showDefaultCustomerService(activity);
        }
    }

    @Override
    public void onClick(View v) {
        // A click is dropped when the patch proxy handles it, or when isFastClick(400) reports it
        // as too quick after the previous one.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7857, new Class[]{View.class}, Void.TYPE).isSupported || AppInstallChecker.isFastClick(400)) {
            return;
        }

        int viewId = v.getId();
        // Each branch reports a click event for the current mode before finishing the activity,
        // and the two modes report different events.
        if (viewId == R.id.iv_login_title_back) {
            // 关闭当前登录界面
            if (loginMode == 1) {
                LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "12");
            } else if (loginMode == 0) {
                LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "11");
            }

            cancelLogin();

        } else if (viewId == R.id.btn_logon_first) {    // 登录按钮
            AppInstallChecker.hideSoftInput(activity);
            // The keyboard is hidden before the privacy check, so it closes even when the click is
            // refused because the rules are not accepted.
            if(!privacyView.checkRuleAccepted()){//协议未勾选
                return;
            }
            // The login flow starts by resetting the current presenter's captcha. The presenter
            // for the visible panel handles the actual submission.
            currentPresenter.onCaptchaReset();

        } else if (viewId == R.id.tv_swich_login_type) {    // 切换登录方式
            toggleLoginMode();
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 7860, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // Late results are ignored once the activity is finishing or the task was cancelled, so
        // LoginApplication is not updated for a closed screen.
        if (activity == null || task.isCanceled() || activity.isFinishing() ||
                result == null) {
            return;
        }

        // A failed result leaves the previously stored URL unchanged. Only a successful id-12
        // result overwrites it.
        if (task.getId() == 12 && result.isSuccess()) {

            Object data = result.getData();
            if (data instanceof String) {
                LoginApplication.getInstance().setJumpKefuUrl((String) data);
            } else {
                // Non-string data stores an empty URL, so openCustomerService falls back to the
                // default service.
                LoginApplication.getInstance().setJumpKefuUrl("");
            }
        }

    }

    private LoginAccountPresenter getDxPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7849, new Class[0], LoginAccountPresenter.class);
        if (proxyResult.isSupported) {
            return (LoginAccountPresenter) proxyResult.result;
        }
        // The dx presenter is created once and cached. Its callback sends type strings to
        // onLoginTypeChanged, which can start WeChat login or toggle the mode.
        if (dxPresenter == null) {
            dxPresenter = new LoginAccountPresenter(activity, dxAccountView, dxPhoneLine,
                    dxSlidingLayout, new ValueCallback2() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onValue(String type) {
                    if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7866, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onLoginTypeChanged(type);
                }
            });
        }
        return dxPresenter;
    }


    public void releasePresenters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls requestToken only on presenters created so far, and never creates one.
        if (null != zmPresenter) {
            zmPresenter.requestToken();
        }
        if (null != dxPresenter) {
            dxPresenter.requestToken();
        }
    }

    public void prepareLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the current presenter, so applyLoginMode must have run first.
        currentPresenter.updateCaptchaView();
    }

    public void submitLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        currentPresenter.onCaptchaReady();
    }

    public void setAccountAndMode(String accountNumber, int accountMode) {
        if (PatchProxy.proxy(new Object[]{accountNumber, new Integer(accountMode)}, this, changeQuickRedirect, false, 7854, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty accountNumber leaves the zm account field as it is. The value goes only to the
        // zm field, even when the dx panel is then shown.
        if (!TextUtils.isEmpty(accountNumber)) {
            zmAccountView.setAccountText(accountNumber);
        }

        // Any accountMode other than 0 or 1 keeps the last login type. For example, accountMode 5
        // with a last type of 1 opens the zm panel, while accountMode 0 opens the dx panel
        // whatever the last type was.
        int mode = LoginHelper.getLastLoginType();

        if (1 == accountMode) {
            mode = 1;
        } else if (accountMode == 0) {
            mode = 0;
        }

        applyLoginMode(mode);

        // Focus is requested after the panel is shown, so the posted runnables see the final
        // loginMode.
        if (!noAutoFocus) {
            focusAccountInput();
        }

        // Each call to setAccountAndMode sends another customer-service URL request while the
        // switch is on.
        requestKefuUrl();
    }

    private void applyLoginMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 7845, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any value other than 1 is normalised to 0. For example, 5 and -1 both select the dx
        // panel.
        if (mode != 1) {
            mode = 0;
        }

        // With switching disabled, the requested mode is ignored. loginMode becomes 1 and the zm
        // panel is shown.
        if (!switchable) {
            loginMode = 1;
            showZmMode();
        } else {
            loginMode = mode;
            if (loginMode == 1) {
                showZmMode();
            } else {
                //短信登录
                showDxMode();
            }
        }
    }

    public void onLoginTypeChanged(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7855, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A type equal to this label starts WeChat login through the dispatcher from unionLayout.
        // Every other value toggles between the two panels.
        final String wechatLogin = "微信快捷登录";
        LoginResultHandler dispose = unionLayout.getDispose();
        switch (type) {
            case wechatLogin:
                dispose.startWechatLogin();
                break;

            default:
                toggleLoginMode();
        }
    }


    /**
     * 关闭当前登录界面.
     */
    public void cancelLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden and a cancel UserEvent is posted before the result code is set.
        // The activity then finishes with result code 3.
        AppInstallChecker.hideSoftInput(activity);

        //发送取消登录事件
        EventBus.getDefault().post(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
        activity.setResult(3);
        this.activity.finish();
    }

    public void handleIntentResult(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7862, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dispatcher is re-read from unionLayout here, so authCode handling uses whatever
        // dispatcher it currently holds.
        authDispatcher = unionLayout.getDispose();

        if (authDispatcher == null) {
            return;
        }

        // Intents without extras are ignored, so a result with no data sends no message.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        String authCode = intent.getStringExtra("authCode");
        if (authCode != null && authDispatcher.authHandler != null) {
            // The auth code is passed as the object of a message with what 14 to the dispatcher's
            // handler. A missing authCode extra or a missing handler sends nothing.
            authDispatcher.authHandler.sendMessage(authDispatcher.authHandler.obtainMessage(14, authCode));
        }
    }


}
