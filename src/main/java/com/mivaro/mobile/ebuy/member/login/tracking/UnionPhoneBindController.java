/*
 * Runs a phone-binding screen for an account that arrives through a login provider
 * (loginProvider): it wires the host activity's views, asks the server whether a slider check is
 * needed, sends an SMS code after a confirmation dialog, and then submits the phone, code and
 * slider token to finish binding. Every network task it starts reports back to onResult, which
 * dispatches on the task id (101 slider check, 1001 send code, 1002 bind). The fields slideToken,
 * slideRequired, verifyCode and protocolChecked are shared between the click handlers and the
 * request builders. The constructor must run findViews before anything else reads the view fields.
 * Callers learn of a successful bind through OnVerifiedCallback, and presenter hooks fire at each
 * user step when a presenter is given.
 */
package com.mivaro.mobile.ebuy.member.login.tracking;

import android.graphics.Color;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.ui.LoginErrorHandler;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCdButton;
import com.mivaro.mobile.ebuy.member.login.dialog3.UnionLoginMessageDialog;
import com.mivaro.mobile.ebuy.member.login.listener.LoginActionListener;
import com.mivaro.mobile.ebuy.member.login.model2.UnionLoginInfo;
import com.mivaro.mobile.ebuy.member.login.task2.CheckNeedVerifyCodeTask;
import com.mivaro.mobile.ebuy.member.login.task3.CheckAndSendNewTask;
import com.mivaro.mobile.ebuy.member.login.task3.UnionValidateCodeTask;
import com.mivaro.mobile.ebuy.member.login.unionLogin.view.DeleImgView;
import com.mivaro.mobile.ebuy.member.login.utils.BusyStatisticsHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as the result listener for every task it creates, so all server responses pass through the
 * single onResult dispatch below.
 */
public class UnionPhoneBindController implements SuningNetTask.OnResultListener {
    /**
     * Handle passed to every PatchProxy.proxy call in this class; each method asks PatchProxy
     * first and returns early (or returns the proxied result) when the answer reports isSupported,
     * skipping its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Anchored, so matches() needs the whole string: a 1 followed by exactly ten digits, e.g.
     * "12345678901" passes, while "2345678901" (10 digits) or "+12345678901" fails.
     */
    private static Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
    private SuningBaseActivity activity;
    private int providerType;
    private ImageView payWayIcon;
    private TextView payRemarkView;
    private CheckBox protocolCheckBox;
    private EditText phoneEdit;
    private EditText codeEdit;
    private RegetCdButton getCodeButton;
    private TextView protocolLinkView;
    private TextView titleView;
    private TextView loginButton;
    private SlidingButtonLayout slideLayout;
    private DeleImgView phoneDeleteView;

    /**
     * Empty until the slider is dragged to the end; setSlideVisible(true) resets it to "", so each
     * newly shown slider must be solved again. When non-empty, both the send and bind requests add
     * it with the type "siller".
     */
    private String slideToken;
    /**
     * Copied from codeEdit in onLoginClick before the length check, and read later by
     * requestVerifyLogin, so it holds the last value the login button saw.
     */
    private String verifyCode;
    /**
     * Set only through setSlideVisible; together with an empty slideToken it blocks both the
     * get-code dialog and login.
     */
    private boolean slideRequired;
    /**
     * Mirrors the checkbox and starts false, so login is refused until the user ticks the protocol
     * box at least once.
     */
    private boolean protocolChecked = false;
    /**
     * Starts at 1 and is incremented on every get-code tap, even when validation then stops the
     * dialog; after a successful send it goes to setFrequency, e.g. the first successful tap
     * passes 2.
     */
    private int sendCount = 1;
    private OnVerifiedCallback callback;
    /**
     * Created lazily on the first valid get-code tap and reused afterwards, so both dialog
     * listeners stay bound to this controller.
     */
    private UnionLoginMessageDialog confirmDialog;
    /**
     * May be null; every call made on it in this class is null-guarded.
     */
    private LoginActionListener presenter;
    private UnionLoginInfo loginProvider;

    /**
     * 电话号码输入框TextWatcher
     * 检查输入的手机号是否有效，改变获取验证码输入框字体颜色
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        // Only the text colour changes; the button stays clickable, so checkAndShowDialog repeats
        // the check. The text is not trimmed here, so " 12345678901" with a leading space shows
        // grey even though the dialog path accepts it. onPhoneInput fires on every edit that
        // leaves text, e.g. typing three digits fires it three times.
        public void afterTextChanged(Editable s) {
            if (isPhoneValid(s.toString())) {
                getCodeButton.setTextColor(activity.getResources().getColorStateList(R.color.member_color_E62E2E));
            } else {
                getCodeButton.setTextColor(activity.getResources().getColorStateList(R.color.member_color_CCCCCC));
            }
            if (!TextUtils.isEmpty(s.toString()) && presenter != null) {
                presenter.onPhoneInput();
            }
        }
    };

    /**
     * 取消监听事件
     */
    View.OnClickListener dialogCancelListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Cancelling only closes the dialog; no code is sent.
            confirmDialog.dismiss();
            if (presenter != null) {
                presenter.onDialogCancel();
            }
        }
    };

    /**
     * 确定监听事件
     */
    View.OnClickListener dialogConfirmListener = new View.OnClickListener() {
        public void onClick(View v) {
            confirmDialog.dismiss();
            // Starts the send-code task (id 1001) after the user confirms; the loading view shown
            // next is hidden by onResult when that task reports back.
            requestPhoneBind();
            activity.showLoadingView();
            if (presenter != null) {
                presenter.onDialogConfirm();
            }
        }
    };

    /**
     * 协议监听事件
     */
    private CompoundButton.OnCheckedChangeListener protocolCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                protocolChecked = true;
                if (presenter != null) {
                    presenter.onProtocolChecked();
                }
            } else {
                protocolChecked = false;
                // The toast appears as soon as the box is unticked; onLoginClick shows the same
                // message if login is attempted while protocolChecked is false.
                activity.displayToast(R.string.login_register_please_read_protocol);
            }
        }
    };

    /**
     * 点击获取验证码倒计时监听事件
     */
    private RegetCdButton.CountDownListener countDownListener = new RegetCdButton.CountDownListener() {
        @Override
        public void onTwentySecondsElapsed(int mElapsedSeconds) {
        }
        @Override
        public void onCountDownFinished(int mElapsedSeconds) {
            // Reapplies the red/grey rule of the phone text watcher to the current phone text once
            // the countdown ends.
            if (isPhoneValid(phoneEdit.getText().toString())) {
                getCodeButton.setTextColor(activity.getResources().getColorStateList(R.color.member_color_E62E2E));
            } else {
                getCodeButton.setTextColor(activity.getResources().getColorStateList(R.color.member_color_CCCCCC));
            }
        }
    };

    /**
     * 构造函数
     */
    public UnionPhoneBindController(SuningBaseActivity activity, UnionLoginInfo loginProvider, LoginActionListener presenter) {
        this.activity = activity;
        this.loginProvider = loginProvider;
        this.presenter = presenter;
        // Order matters: findViews fills the view fields that initProviderView and initCountDown
        // use, and requestPageInfo runs last so its result can show or hide slideLayout.
        findViews();
        initProviderView();
        initCountDown();
        //数据初始化
        requestPageInfo();
    }

    /**
     * 绑定手机验证验证码流程
     */
    private void requestPhoneBind() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8262, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Despite the method name, this builds the send-code request (task id 1001), not the bind
        // request.
        String mobileNumber = this.phoneEdit.getText().toString().trim();

        if (TextUtils.isEmpty(mobileNumber)) {
            activity.displayToast(R.string.login_hotelbook_info_linker_phone_null_check);
            return;
        }
        CheckAndSendNewTask checkPhoneTask;
        // A solved slider adds its token with type "siller"; otherwise both values are empty
        // strings.
        if (!TextUtils.isEmpty(slideToken)) {
            checkPhoneTask = new CheckAndSendNewTask(mobileNumber, this.getChannelCode(), true, slideToken, "siller");
        } else {
            checkPhoneTask = new CheckAndSendNewTask(mobileNumber, this.getChannelCode(), true, "", "");
        }
        // Tags the task with a page name for statistics.
        BusyStatisticsHelper.setTaskPageName(checkPhoneTask, "com.mivaro.mobile.ebuy.member.newlogin.unionLogin.ui.LoginNewUnionActivity");
        // This id routes the response to the send-code branch of onResult.
        checkPhoneTask.setId(1001);
        checkPhoneTask.setSendFlag(true);
        checkPhoneTask.setOnResultListener(this);
        checkPhoneTask.execute();
    }

    /**
     * 各种网络任务请求回调
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 8276, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results that arrive after the activity is finishing are dropped entirely, including
        // hiding the loading view.
        if (this.activity != null && !this.activity.isFinishing()) {
            // 关闭请求等待动画
            this.activity.hideLoadingView();
            //所需滑动任务回调
            if (task.getId() == 101) {
                // Success means a slider is needed: it is shown, reset and its token cleared;
                // failure hides it and sets slideRequired to false, so no drag is demanded.
                if (result.isSuccess()) {
                    this.setSlideVisible(true);
                } else {
                    this.setSlideVisible(false);
                }
                //发送验证码任务回调
            } else if (task.getId() == 1001) {
                if (result.isSuccess()) {
                    // On a successful send: confirm with a toast, start the resend countdown, pass
                    // the send count and move focus to the code field.
                    this.activity.displayToast(R.string.login_alreadySendVerificationCode);
                    getCodeButton.startCountDown();
                    getCodeButton.setFrequency(sendCount);
                    codeEdit.requestFocus();
                } else {
                    // A failed send is routed by its numeric error code; see handleResultError.
                    handleResultError(result);
                }
                //绑定手机任务回调
            } else if (task.getId() == 1002) {
                if (result.isSuccess()) {
                    // Binding succeeded; with no callback registered nothing further happens here.
                    if (callback != null) {
                        callback.onVerified("", "");
                    }
                } else {
                    // A data type of 2 means the payload is a code-error JSON read by its "code"
                    // field; any other type is read as a risk JSON using "errorCode". Both casts
                    // assume the payload is a JSONObject.
                    if (result.getDataType() == 2) {
                        handleCodeError((JSONObject) result.getData());
                    } else {
                        handleRiskError((JSONObject) result.getData());
                    }
                }
            } else {
                // Any other task id is treated as carrying a plain message string, shown only when
                // non-empty.
                String error = (String) result.getData();
                if (!TextUtils.isEmpty(error)) {
                    this.activity.displayToast(error);
                }
            }
        }
    }

    /**
     * 校验手机号和滑块，通过后弹出发送验证码确认框
     */
    private void checkAndShowDialog(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8260, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Checks run in order and the first failure shows its toast and stops: empty phone,
        // pattern mismatch, then an unsolved required slider.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            activity.displayToast(R.string.login_hotelbook_info_linker_phone_null_check);
            return;
        }
        if (!isPhoneValid(phone)) {
            activity.displayToast(R.string.login_register_right_phone_number);
            return;
        }
        // Blocks only when both conditions hold: with slideRequired false an empty token passes.
        if (TextUtils.isEmpty(slideToken) && slideRequired) {
            activity.displayToast(R.string.login_act_login_slide_to_right);
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new UnionLoginMessageDialog(activity, dialogCancelListener, dialogConfirmListener);
        }
        confirmDialog.show();

        //埋点
        if (this.presenter != null) {
            // Both presenter hooks fire on every dialog show.
            this.presenter.onDialogShow();
            this.presenter.onDialogExpose();
        }
    }

    /**
     * view初始化
     */
    private void initProviderView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8258, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String user;
        // 微信绑定
        if (this.loginProvider != null && this.loginProvider.getProviderType().equals("SnLittleCheapWeixinProvider")) {
            this.providerType = 0;
            this.payWayIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.login_icon_unionlogon_wechat));
            this.titleView.setText(this.activity.getString(R.string.login_unionlogon_pagetitle_wechat));
            user = this.activity.getString(R.string.login_unionlogon_success_wechat);
            // Records the bind page in the activity's page statistics for this provider.
            this.activity.getPageStatisticsData().setLayer4(this.activity.getString(R.string.login_layer4_wx_bind));
        } else {
            user = "";
        }
        // The helper instance is not kept, so any effect it has on protocolLinkView comes from its
        // constructor.
        new AgreementTextHelper(activity, protocolLinkView, providerType, presenter);
        this.showProtocolText(user);
    }

    /**
     * view初始化绑定
     */
    private void findViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8257, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Views are looked up on the activity's current layout; if an id is missing, findViewById
        // returns null and the first use of that field throws.
        payWayIcon = (ImageView) activity.findViewById(R.id.login_iv_pay_way);
        payRemarkView = (TextView) activity.findViewById(R.id.login_tv_pay_remark);
        phoneEdit = (EditText) activity.findViewById(R.id.et_union_phone);
        phoneDeleteView = (DeleImgView) activity.findViewById(R.id.img_union_delete);
        codeEdit = (EditText) activity.findViewById(R.id.member_vcv_ver_code);
        getCodeButton = (RegetCdButton) activity.findViewById(R.id.tv_down_time);
        slideLayout = (SlidingButtonLayout) activity.findViewById(R.id.phone_sliding_layout_zm);
        protocolCheckBox = (CheckBox) activity.findViewById(R.id.cb_new_rule_checkbox);
        protocolLinkView = (TextView) activity.findViewById(R.id.cb_new_rule_linksuning);
        loginButton = (TextView) activity.findViewById(R.id.union_login_btn);
        titleView = (TextView) activity.findViewById(R.id.tv_login_new_title_name);
        TextView phoneCodeTipView = (TextView) activity.findViewById(R.id.tv_union_login_hint);
        // Sets the generic title; initProviderView, which runs after this, overrides it for the
        // matched provider.
        titleView.setText(this.activity.getString(R.string.login_new_union_title));
        // Ties the delete icon to the phone field.
        phoneDeleteView.setOperEditText(phoneEdit);
        titleView.setVisibility(View.VISIBLE);
        phoneEdit.setHintTextColor(activity.getResources().getColor(R.color.member_color_999999));
        codeEdit.setHintTextColor(activity.getResources().getColor(R.color.member_color_999999));
        // The watcher is attached before focus and keyboard, so the button colour tracks every
        // edit from the start.
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        phoneEdit.requestFocus();
        protocolCheckBox.setOnCheckedChangeListener(protocolCheckListener);

        //登录按钮监听
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, but presenter.onLoginClick is called whatever the
                // outcome, so the hook also counts rejected taps.
                onLoginClick();
                if (presenter != null) {
                    presenter.onLoginClick();
                }
            }
        });

        //完成滑块拼图监听
        slideLayout.setOnFinshDragListener(new SlidingButtonLayout.OnFinshDragListener() {
            @Override
            public void onFinshDragDone(String token) {
                // Stores the token from the completed drag; an empty token still counts as
                // unsolved in the checks.
                slideToken = token;
            }
        });

        //清空按钮监听
        phoneDeleteView.setCustomerOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the clear to the presenter.
                if (presenter != null) {
                    presenter.onPhoneClear();
                }
            }
        });
        // Opens the keyboard on the phone field when the screen is set up.
        LoginHelper.showSoftKeyboard(activity, phoneEdit);
    }

    /**
     * 获取验证码点击监听，发送验证码任务，开启倒计时
     */
    private void initCountDown() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8259, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted before checkAndShowDialog validates, so taps that fail validation still
                // raise sendCount.
                ++sendCount;
                checkAndShowDialog();
                //埋点
                if (presenter != null) {
                    presenter.onGetCodeClick();
                }
            }
        });

        getCodeButton.setTime(60);

        getCodeButton.setCountDownListener(countDownListener);

        // Initial label before any countdown has run.
        getCodeButton.setText(activity.getString(R.string.login_get_verifycode));
    }

    /**
     * 检查网络并登陆
     */
    private void checkNetworkAndLogin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8266, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Without a connected active network only a toast is shown and no loading view appears;
        // otherwise the loading view stays until onResult hides it for task 1002.
        NetworkInfo info = NetUtils.getActiveNetwork(activity);
        if (info == null || !info.isConnected()) {
            activity.displayToast(R.string.myebuy_network_withoutnet);
        } else {
            activity.showLoadingView();
            requestVerifyLogin();
        }
    }

    /**
     * 绑定登录任务
     */
    private void requestVerifyLogin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8270, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The phone is trimmed and checked again here.
        String mobileNumber = this.phoneEdit.getText().toString().trim();

        if (TextUtils.isEmpty(mobileNumber)) {
            activity.displayToast(R.string.login_hotelbook_info_linker_phone_null_check);
            return;
        }

        UnionValidateCodeTask verifyCodeTask;
        // Same token rule as the send-code request, plus the entered code, the login provider and
        // the channel code.
        if (!TextUtils.isEmpty(slideToken)) {
            verifyCodeTask = new UnionValidateCodeTask(mobileNumber, "siller", slideToken, verifyCode, loginProvider, this.getChannelCode());
        } else {
            verifyCodeTask = new UnionValidateCodeTask(mobileNumber, "", "", verifyCode, loginProvider, this.getChannelCode());
        }

        BusyStatisticsHelper.setTaskPageName(verifyCodeTask, "com.mivaro.mobile.ebuy.member.newlogin.unionLogin.ui.LoginNewUnionActivity");
        // This id routes the response to the bind branch of onResult.
        verifyCodeTask.setId(1002);
        verifyCodeTask.setUseExtBinding(true);
        verifyCodeTask.setOnResultListener(this);
        verifyCodeTask.execute();
    }

    /**
     * 判断号码是否有效
     */
    private boolean isPhoneValid(String mobileNumber) {
        // When PatchProxy reports isSupported, its boxed Boolean result is returned in place of
        // the check below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mobileNumber}, this, changeQuickRedirect, false, 8261, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Null or empty input is invalid without touching the pattern.
        if (TextUtils.isEmpty(mobileNumber)) {
            return false;
        }
        Matcher mobileMat = PHONE_PATTERN.matcher(mobileNumber);
        return mobileMat.matches();
    }

    /**
     * 根据不同登录方式获取渠道号
     */
    private String getChannelCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8269, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String providerType = this.loginProvider.getProviderType();
        byte index = -1;
        // The case constant is paired with an equals check, and the case falls through to the
        // inner switch, so only an exact provider type match sets index 0 and returns
        // "REG_WEBCHAT"; every other type yields "".
        switch (providerType.hashCode()) {
            case 199397393:
                if (providerType.equals("SnLittleCheapWeixinProvider")) {
                    index = 0;
                }
            default:
                switch (index) {
                    case 0:
                        return "REG_WEBCHAT";
                    default:
                        return "";
                }
        }
    }

    /**
     * 设置滑块可见性
     */
    private void setSlideVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8263, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // slideRequired always follows visibility, so hiding the slider also lifts the drag
        // requirement.
        this.slideRequired = visible;
        if (visible) {
            this.slideLayout.setVisibility(View.VISIBLE);
            // Resetting the drag state and clearing slideToken forces a fresh drag after each
            // show, e.g. after a slider-related error code.
            this.slideLayout.refreshToInitStatus(); //重置状态
            this.slideToken = "";
        } else {
            // Hiding leaves slideToken as it was, so a previous token is still sent if non-empty.
            this.slideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示错误信息
     */
    private void showErrorMessage(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8264, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty server message is silently ignored, so code 800 with no text shows nothing.
        String message = result.getErrorMessage();
        if (!TextUtils.isEmpty(message)) {
            this.activity.displayToast(message);
        }
    }

    /**
     * 打开web页
     */
    private void openWebPage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8272, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the given url in the app's web view screen via the base intent.
        SuningBaseIntent baseIntent = new SuningBaseIntent(this.activity);
        baseIntent.toWebView(url);
    }

    /**
     * 请求页面信息
     */
    private void requestPageInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8271, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Runs once from the constructor with id 101; on success onResult shows the slider, on
        // failure it hides it.
        CheckNeedVerifyCodeTask pageInfoTask = new CheckNeedVerifyCodeTask();
        BusyStatisticsHelper.setTaskPageName(pageInfoTask, "com.mivaro.mobile.ebuy.member.newlogin.unionLogin.ui.LoginNewUnionActivity");
        pageInfoTask.setId(101);
        pageInfoTask.setOnResultListener(this);
        pageInfoTask.setNeedVerifyCode(true);
        pageInfoTask.execute();
    }

    /**
     * 登录按钮点击，验证用的
     */
    private void onLoginClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8265, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Same order as the dialog checks but with a different empty-phone message, then two more:
        // the code must be at least 4 characters (e.g. "123" is rejected, "1234" passes), and the
        // protocol box must be ticked.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            activity.displayToast(R.string.login_please_enter_email_or_tel);
            return;
        }
        if (!isPhoneValid(phone)) {
            activity.displayToast(R.string.login_register_right_phone_number);
            return;
        }
        if (TextUtils.isEmpty(slideToken) && slideRequired) {
            activity.displayToast(R.string.login_act_login_slide_to_right);
            return;
        }
        verifyCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 4) {
            activity.displayToast(R.string.login_pls_input_correct_code);
            return;
        }
        if (!protocolChecked) {
            activity.displayToast(R.string.login_register_please_read_protocol);
            return;
        }
        // All checks passed; the network is checked before the bind request starts.
        checkNetworkAndLogin();
    }

    /**
     * 处理绑定登录返回的风控类错误
     */
    private void handleRiskError(JSONObject msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8274, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        String errorCode;
        // A null payload gets a fixed toast; otherwise optString yields "" for a missing
        // errorCode, which falls through to LoginErrorHandler.
        if (msg == null) {
            activity.displayToast("网络异常");
        } else {
            errorCode = msg.optString("errorCode");
            // Comparisons are case-insensitive. The three web-page cases append snapshotId as the
            // ticket value; a missing snapshotId becomes "" through optString, leaving the ticket
            // empty.
            if ("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
                String snapshotId = msg.optString("snapshotId");
                openWebPage(SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=" + snapshotId);
            } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
                String snapshotId = msg.optString("snapshotId");
                openWebPage(SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=" + snapshotId);
            } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
                String snapshotId = msg.optString("snapshotId");
                openWebPage(SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=" + snapshotId);
            } else if ("lockedBySelf".equalsIgnoreCase(errorCode)) {
                String snapshotId = msg.optString("snapshotId");
                // Unlike the cases above, a self-locked account first shows a confirmation dialog
                // and opens the page only if the user confirms.
                showRiskDialog(SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=" + snapshotId);
            } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
                activity.displayToast(R.string.login_act_logon_error_hk);
            } else if ("E4700440".equalsIgnoreCase(errorCode) || "E4700456".equalsIgnoreCase(errorCode) || "E4700A37".equalsIgnoreCase(errorCode) ) {
                activity.displayToast(activity.getString(R.string.login_act_logon_error_21));
            } else {
                new LoginErrorHandler(activity).showError(errorCode, null);
            }
        }
    }

    /**
     * 展示协议
     */
    private void showProtocolText(String protocol) {
        if (PatchProxy.proxy(new Object[]{protocol}, this, changeQuickRedirect, false, 8275, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the remark as left text, provider span, "and" text, phone-text span and right
        // text, each span coloured the same dark grey over its full length.
        String txt = activity.getResources().getString(R.string.login_new_unionlogon_txt_phone);

        SpannableString protocolSpan = new SpannableString(protocol);
        SpannableString txtSpan = new SpannableString(txt);

        ForegroundColorSpan protocolColor = new ForegroundColorSpan(Color.parseColor("#ff333333"));
        ForegroundColorSpan txtColor = new ForegroundColorSpan(Color.parseColor("#ff333333"));

        protocolSpan.setSpan(protocolColor, 0, protocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        txtSpan.setSpan(txtColor, 0, txt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        payRemarkView.setText(activity.getString(R.string.login_new_unionlogon_txt_left));
        payRemarkView.append(protocolSpan);
        payRemarkView.append(activity.getString(R.string.login_and2));
        payRemarkView.append(txtSpan);
        payRemarkView.append(activity.getString(R.string.login_new_unionlogon_txt_right));
        // LinkMovementMethod lets clickable spans in the text react to taps, and the transparent
        // highlight hides the tap background.
        payRemarkView.setMovementMethod(LinkMovementMethod.getInstance());
        payRemarkView.setHighlightColor(activity.getResources().getColor(R.color.member_transparent)); //设置点击后的颜色为透明
    }

    /**
     * 任务请求错误处理
     */
    private void handleResultError(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8267, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // 800 shows the server's message, 802 brings back a reset slider with a slider-error
        // toast, and any other code shows a generic network error.
        switch (result.getErrorCode()) {
            case 800:
                this.showErrorMessage(result);
                break;
            case 802:
                this.setSlideVisible(true);
                this.activity.displayToast(R.string.login_get_voice_verify_code_siller_code_error);
                break;
            default:
                this.activity.displayToast(R.string.login_network_error);
        }
    }

    /**
     * 处理绑定登录返回的错误码
     */
    private void handleCodeError(JSONObject msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8268, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null payload shows nothing.
        if (msg != null) {
            String errorCode = msg.optString("code");
            String showErrMessage;
            // The two slider codes are compared case-insensitively and bring back a reset slider;
            // most other codes are compared exactly. Several codes share one message, e.g. "1104"
            // and "1110" both map to login_act_register_error_26.
            if ("srsapp1018".equalsIgnoreCase(errorCode) || "srsapp1019".equalsIgnoreCase(errorCode)) {
                setSlideVisible(true);
                showErrMessage = activity.getString(R.string.login_get_voice_verify_code_siller_code_error);
            } else if ("1101".equals(errorCode) || "1104".equals(errorCode) || "1105".equals(errorCode) || "1106".equals(errorCode) || "1107".equals(errorCode) || "1108".equals(errorCode) || "1109".equals(errorCode) || "1110".equals(errorCode)) {
                showErrMessage = ResourceUtils.getString(R.string.login_act_register_error_26);
            } else if ("1103".equals(errorCode)) {
                showErrMessage = ResourceUtils.getString(R.string.login_act_register_error_27);
            } else if ("E001_commerceExit".equalsIgnoreCase(errorCode)) {
                showErrMessage = activity.getString(R.string.login_act_logon_error_5);
            } else if ("E4700464".equals(errorCode)) {
                showErrMessage = activity.getString(R.string.login_act_logon_error_5);
            } else if ("E4700051".equals(errorCode) || "E006_cardNoNull".equals(errorCode) || "E001001".equals(errorCode) || "E001002".equals(errorCode) || "R0099".equals(errorCode) || "EI9999".equals(errorCode)) {
                showErrMessage = activity.getString(R.string.login_act_register_error_25);
            } else if ("E4700451".equals(errorCode)) {
                showErrMessage = ResourceUtils.getString(R.string.login_act_register_error_29);
            } else if ("lockedByManual".equalsIgnoreCase(errorCode)) {
                showErrMessage = activity.getString(R.string.login_act_logon_error_14);
            } else if ("E4700443".equals(errorCode)) {
                showErrMessage = ResourceUtils.getString(R.string.login_act_logon_error_9);
            } else if ("E4700A05".equals(errorCode)) {
                showErrMessage = ResourceUtils.getString(R.string.login_act_register_error_30);
            } else if ("E4700N07".equals(errorCode)) {
                showErrMessage = ResourceUtils.getString(R.string.login_act_register_error_32);
            } else if ("E4700487".equals(errorCode)) {
                showErrMessage = ResourceUtils.getString(R.string.login_act_register_error_33);
            } else if ("E4700A42".equals(errorCode) || "E4700N39".equals(errorCode) || "E4700N40".equals(errorCode) || "E4700N41".equals(errorCode)) {
                showErrMessage = ResourceUtils.getString(R.string.login_act_logon_error_24);
            } else {
                // Unknown codes use the server's "msg" text, falling back to a system-error string
                // when it is empty, e.g. code "xyz" with empty msg shows login_system_error.
                showErrMessage = msg.optString("msg");
                if (TextUtils.isEmpty(showErrMessage)) {
                    showErrMessage = activity.getString(R.string.login_system_error);
                }
            }
            // The error code goes to LoginErrorHandler together with the chosen message.
            if(!TextUtils.isEmpty(showErrMessage)){
                new LoginErrorHandler(activity).showError(errorCode, showErrMessage);
            }
        }
    }

    /**
     * 弹出提示框，确认后打开对应网页
     */
    private void showRiskDialog(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8273, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The url is captured in the listener and opened only when the confirm button is tapped;
        // the cancel button has no listener.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(url);
            }
        };
        activity.displayDialog(null, activity.getText(R.string.login_fail_dialog_content_hint), false, activity.getText(R.string.login_app_dialog_cancel),
                R.color.member_color_222222, R.color.white, null, activity.getText(R.string.login_fail_dialog_confirmbtn_hint),
                R.color.member_color_E62E2E, R.color.white, listener);
    }

    /**
     * 界面设置、回调接口
     */
    public void setCallback(OnVerifiedCallback callback) {
        // A later call replaces the earlier callback; it must be set before a bind succeeds to be
        // notified.
        this.callback = callback;
    }

    /**
     * Called on a successful bind; this controller passes empty strings for both arguments.
     */
    public interface OnVerifiedCallback {
        void onVerified(String verifiedCode, String token);
    }
}
