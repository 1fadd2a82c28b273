/*
 * Drives the SMS-code login screen: it sends the verification SMS, submits the entered code or a
 * returned token, and turns every server reply into view calls and stored preferences. Each
 * request is a network task with a numeric id and this object as its listener, and onResult
 * switches on that id to route the reply. setLoginParams must run first, because every request
 * reads the account, ticket and puzzle fields it sets. A successful SMS send replaces
 * verifyTicket, and later login requests carry that new ticket. smsVerifyFlag and the relation
 * list stored under the account key carry results from one reply to later handlers.
 */
package com.mivaro.mobile.ebuy.member.login.account;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.aes.AesUtil;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.common.model.BindOtherRelation;
import com.mivaro.mobile.ebuy.member.login.common.model.DXLoginCodeModel;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.VerifyCodeModel;
import com.mivaro.mobile.ebuy.member.login.history.LoginPhoneHistoryDao;
import com.mivaro.mobile.ebuy.member.login.net.QueryOtherRelationTask;
import com.mivaro.mobile.ebuy.member.login.net.RdsyResponse;
import com.mivaro.mobile.ebuy.member.login.net.SendSmsCodeTask;
import com.mivaro.mobile.ebuy.member.login.net.SmsLoginAccountCheckTask;
import com.mivaro.mobile.ebuy.member.login.net.SmsLoginTask;
import com.mivaro.mobile.ebuy.member.login.net.VisitorTask;
import com.mivaro.mobile.ebuy.member.login.task2.CheckTokenRegAndLoginTask;
import com.mivaro.mobile.ebuy.member.login.utils.BusyStatisticsHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginModeUtil;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.ebuy.member.login.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.member.login.view.LoginView;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * 登录验证码处理器
 * 处理验证码发送、登录提交、错误处理等逻辑
 * 
 */
public class LoginVerifyHandler implements SuningNetTask.OnResultListener {

    /**
     * Passed into the PatchProxy.proxy check that opens every method; when that check reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 数据库帮助类
     */
    private DatabaseHelper databaseHelper;

    // 登录视图接口引用
    private LoginView loginView;
    /**
     * Set true by an SLR_ERR_0006 reply and false by SLR_ERR_0005; a later successful login under
     * task 106 or 207 calls StatisticsTools.register only while it is true.
     */
    private boolean smsVerifyFlag;
    /**
     * Starts as the ticket given to setLoginParams and is replaced by the ticket of each COMPLETE
     * send-SMS reply, so login requests always carry the most recent one.
     */
    private String verifyTicket;
    /**
     * Used only as the risk type of the send-SMS task.
     */
    private String sourcePage;
    /**
     * When both this and sliderMode are true, every branch in this class takes the image-code
     * path, so this flag wins.
     */
    private boolean imageVerifyMode;
    private String imageCode;
    private boolean sliderMode;
    private String sliderCode;
    /**
     * Phone number sent with each request; it is also the key under which the relation list from
     * task 201 is stored and later read for error R2002.
     */
    private String account;


    /**
     * The database helper comes from the application singleton once here and is used only when
     * saving login history.
     */
    public LoginVerifyHandler(LoginView loginView) {
        this.loginView = loginView;
        databaseHelper = LoginApplication.getInstance().getDatabaseHelper();
    }

    /**
     * Overwrites all seven request fields at once, including a ticket that a send reply may have
     * updated, so call it before sending or submitting and not between a send and its submit.
     */
    public void setLoginParams(String ticket, String pageFlow, boolean useIar,
            String iarCode, boolean useSliderVerify, String sillerCode,
            String account) {
        verifyTicket = ticket;
        sourcePage = pageFlow;
        imageVerifyMode = useIar;
        imageCode = iarCode;
        sliderMode = useSliderVerify;
        sliderCode = sillerCode;
        this.account = account;
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode() {
        // If the patch proxy handles the call, nothing below runs; the same guard opens every
        // method in this class.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7877, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Chooses one of three send requests: no puzzle gives account only, image mode adds
        // imageCode, and slider-only mode adds sliderCode. With both flags true the image branch
        // runs.
        boolean requirePuzzleVerify = sliderMode || imageVerifyMode;
        SendSmsCodeTask sendTask;
        if (!requirePuzzleVerify) {
            sendTask = new SendSmsCodeTask(account);
        } else if (imageVerifyMode) {
            sendTask = new SendSmsCodeTask();
            sendTask.ignoreResult("iarVerifyCode");
            sendTask.setPhoneNumber(account);
            sendTask.setIarCode(imageCode);
        } else {
            sendTask = new SendSmsCodeTask(account, sliderCode);
        }
        // Id 108 routes the reply to the send-SMS case of onResult, which updates verifyTicket on
        // success.
        sendTask.setId(108);
        sendTask.setRiskType(sourcePage);
        BusyStatisticsHelper.setTaskPageName(sendTask, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginSecondActivity");
        sendTask.setOnResultListener(this);
        sendTask.execute();
        // Click code 4 matches one of the exposures reported by trackVerifyClicks.
        LoginStatistics.reportClick("Anx07dAAaa", "0bukglj", "4");
    }

    /**
     * 提交短信验证码登录
     * @param token 验证码
     */
    public void requestVerifyCode(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 7878, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The switch picks the request flow: the newer one sends SmsLoginTask (id 207, handled by
        // handleLoginResult); the older one sends an account check (id 107), whose reply may chain
        // into requestVoiceVerifyCode.
        if (LoginHelper.isSmsLoginFlowEnabled()) {
            SmsLoginTask task = new SmsLoginTask();
            // Fills account, code and ticket and leaves the last slot empty;
            // requestVoiceVerifyCode fills only that last slot instead.
            task.setCredentials(account, token, verifyTicket, "");
            // Puzzle details are attached only when a puzzle mode is on, with image mode checked
            // before slider mode, so both flags true sends the image code.
            if (imageVerifyMode) {
                task.setVerifyInfo("iarVerifyCode", "", "logonImg", "", imageCode);
            } else if (sliderMode) {
                task.setVerifyInfo("sillerVerifyCode", "", "", sliderCode, "");
            }
            BusyStatisticsHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginSecondActivity");
            task.setOnResultListener(this);
            task.setId(207);
            task.execute();
            // The loading view is shown after the task starts and is hidden at the top of onResult
            // once the reply arrives.
            loginView.showLoadingView();
        } else {
            SmsLoginAccountCheckTask task;
            // The image branch hands imageCode over through a setter, the slider branch passes
            // sliderCode to the constructor, and without a puzzle the type argument is an empty
            // string.
            if (imageVerifyMode) {
                task = new SmsLoginAccountCheckTask(account, "iarVerifyCode", token);
                task.setIarVerifyCode(imageCode);
            } else {
                if (sliderMode) {
                    task = new SmsLoginAccountCheckTask(account, "sillerVerifyCode", sliderCode, token);
                } else {
                    task = new SmsLoginAccountCheckTask(account, "", token);
                }
            }

            task.setId(107);
            BusyStatisticsHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginSecondActivity");
            // Carries the ticket from the latest successful send reply, or the one from
            // setLoginParams if no send has completed.
            task.setTicket(verifyTicket);
            task.setOnResultListener(this);
            task.execute();
            loginView.showLoadingView();
        }
        LoginStatistics.reportClick("Anx07dAAaa", "0bukglj", "9");
    }

    /**
     * 使用 token 提交登录
     * @param token 登录 token
     */
    public void requestVoiceVerifyCode(String token) {
        // Called from outside or by handleVerifyCodeResult with the access token of an
        // SLR_ERR_0005 reply; it submits that token in place of account, code and ticket.
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 7879, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (LoginHelper.isSmsLoginFlowEnabled()) {
            SmsLoginTask task = new SmsLoginTask();
            // Only the fourth credential slot is set, so this request identifies the user by the
            // token alone.
            task.setCredentials("", "", "", token);
            if (imageVerifyMode) {
                task.setVerifyInfo("iarVerifyCode", "", "logonImg", "", imageCode);
            } else if (sliderMode) {
                task.setVerifyInfo("sillerVerifyCode", "", "", sliderCode, "");
            }
            BusyStatisticsHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginSecondActivity");
            task.setOnResultListener(this);
            task.setId(207);
            task.execute();
            loginView.showLoadingView();
        } else {
            // The older flow sends the token with the account as task 106 and adds no puzzle
            // details.
            SuningJsonTask task = new CheckTokenRegAndLoginTask(token, account);
            task.setId(106);
            BusyStatisticsHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginSecondActivity");
            task.setOnResultListener(this);
            task.execute();
            loginView.showLoadingView();
        }
    }

    /**
     * 处理网络请求回包
     * @param result 回包数据对象
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 7880, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A reply is dropped, with no view change, when the view reports isInputValid or the task
        // was canceled; in that case the loading view is not hidden here.
        if (loginView.isInputValid() || task.isCanceled()) return;

        // Hidden for every reply that gets this far, including tasks 105, 108 and 201, which never
        // showed it.
        loginView.hideLoadingView();
        int taskId = task.getId();
        switch (taskId) {
            //根据手机号查询关联账号
            case 201:
                if (result.isSuccess()) {
                    BindOtherRelation bindOtherRelation = (BindOtherRelation) result.getData();
                    if (null != bindOtherRelation && bindOtherRelation.getUnionTypeList() != null) {
                        // The list is stored under the account string, so handleCheckResult can
                        // read it for the same number when a send fails with R2002.
                        SuningSP.getInstance().putObject(account, bindOtherRelation.getUnionTypeList());
                    }
                }
                break;
            case 105:
                // A successful reply whose data is not a String clears the stored customer-service
                // URL to an empty string; a failed reply leaves it unchanged.
                if (result.isSuccess()) {
                    Object resultJson = result.getData();
                    if (resultJson instanceof String) {
                        LoginApplication.getInstance().setJumpKefuUrl((String) resultJson);
                    } else {
                        LoginApplication.getInstance().setJumpKefuUrl("");
                    }

                }
                break;
            //token登录
            case 106: {
                // Success here matches the 207 success path, except that no encrypted account or
                // cookie values are saved.
                if (result.isSuccess()) {
                    LoginHelper.setLastLoginType(0);
                    saveLoginHistory();
                    if (smsVerifyFlag) {
                        StatisticsTools.register(account);
                    }

                    loginView.clearPassword();
                } else {
                    // The failure payload decides the handling: null shows a network error, a
                    // String is treated as an SLR error code, and any other value is cast to a
                    // JSONObject of login error fields.
                    Object data = result.getData();
                    if (data == null) {
                        loginView.displayToast(R.string.login_network_error);
                    } else if (data instanceof String) {
                        String errorCode = (String) result.getData();
                        showVerifyCodeError(errorCode);
                    } else {
                        handleLoginErrorJson((JSONObject) result.getData());
                    }
                }
                break;
            }
            //账号检查接口
            case 107:
                handleVerifyCodeResult(result);
                break;
            //发送短信验证码结果
            case 108:
                // The payload is cast before success is checked, so a failed reply with a null
                // payload reaches handleCheckResult as null.
                RdsyResponse response = (RdsyResponse) result.getData();


                // Only a success with status COMPLETE counts as sent; any other reply, including a
                // null response, goes to handleCheckResult.
                if (result.isSuccess() && response != null && response.getStatus().equals("COMPLETE")) {
                    loginView.clearAccount();
                    loginView.displayToast(R.string.login_alreadySendVerificationCode2);


                    // Keeping the new ticket here is what lets requestVerifyCode send it with the
                    // entered code.
                    verifyTicket = response.getTicket();


                    // The relation query runs only when the sequence number is above 5, for
                    // example 6 but not 5; its result is stored for later R2002 handling.
                    if (response.getSeqNum() > 5) {
                        loadBindRelation();
                    }
                } else {
                    // Covers both an unsuccessful reply and a success whose status is not
                    // COMPLETE.
                    handleCheckResult(response);
                }

                break;
            case 207:
                handleLoginResult(result);
                break;

            default:

                break;
        }
    }

    /**
     * 处理登录返回结果
     * @param result 登录返回结果
     */
    private void handleLoginResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7870, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // On success the account is saved in encoded form, the custno and custLevel cookies are
        // copied to preferences when both cookie and value are present, then the last login type
        // and history are recorded.
        if (result.isSuccess()) {
            saveAccountEncrypted(account);
            HttpCookie custno = SuningCaller.getInstance().getCookie("custno");
            HttpCookie custLevel = SuningCaller.getInstance().getCookie("custLevel");
            if (null != custno && null != custno.getValue()) {
                SuningSP.getInstance().putPreferencesVal("logonCustnum", custno.getValue());
            }
            if (null != custLevel && null != custLevel.getValue()) {
                SuningSP.getInstance().putPreferencesVal("logonCustLevel", custLevel.getValue());
            }
            LoginHelper.setLastLoginType(0);
            saveLoginHistory();

            if (smsVerifyFlag) {
                StatisticsTools.register(account);
            }
            loginView.clearPassword();
        } else {
            // A failed reply is handled only when its data is a DXLoginCodeModel. SLR_ERR_0006
            // supplies a token for setPhone; otherwise errorCode is checked before code, and with
            // neither a generic error text is shown.
            if (result.getData() instanceof DXLoginCodeModel) {
                DXLoginCodeModel data = (DXLoginCodeModel) result.getData();
                String reviseToken = data.getSmsToken();
                String code = data.getCode();
                if ("SLR_ERR_0006".equals(code)) {
                    smsVerifyFlag = true;
                    loginView.setPhone(reviseToken);
                } else if (!TextUtils.isEmpty(data.getErrorCode())) {
                    handleLoginErrorCode(data);
                } else if (!TextUtils.isEmpty(data.getCode())) {
                    showVerifyCodeError(data.getCode());
                } else {
                    loginView.showError("网络异常");
                }
            } else {
                loginView.displayToast(R.string.login_network_error);
            }
        }
    }

    /**
     * 处理验证码结果
     * @param result 登录返回结果
     */
    private void handleVerifyCodeResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7869, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null payload stops here with a network toast, whether or not the reply succeeded.
        if (result.getData() == null) {
            loginView.displayToast(R.string.login_network_error);
            return;
        }
        VerifyCodeModel verifyCodeModel = (VerifyCodeModel) result.getData();
        // A successful check acts only on two codes: SLR_ERR_0005 resubmits with the access token
        // through requestVoiceVerifyCode, and SLR_ERR_0006 hands the token to setPhone. Any other
        // code does nothing beyond hiding the loading view.
        if (result.isSuccess()) {
            String token = verifyCodeModel.getAcessToken();
            if ("SLR_ERR_0005".equals(verifyCodeModel.getCode())) {
                smsVerifyFlag = false;
                requestVoiceVerifyCode(token);
            } else if ("SLR_ERR_0006".equals(verifyCodeModel.getCode())) {
                smsVerifyFlag = true;
                loginView.setPhone(token);
            }
        } else {
            showVerifyCodeError(verifyCodeModel == null ? "" : verifyCodeModel.getCode());
        }
    }

    /**
     * 查询关联账号
     */
    private void loadBindRelation() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7868, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Sent as task 201, so its reply is stored under the account key in onResult.
        QueryOtherRelationTask queryOtherRelationTask = new QueryOtherRelationTask(account);
        BusyStatisticsHelper.setTaskPageName(queryOtherRelationTask, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginSecondActivity");
        queryOtherRelationTask.setId(201);
        queryOtherRelationTask.setOnResultListener(this);
        queryOtherRelationTask.execute();
    }

    /**
     * 保存登录历史
     */
    private void saveLoginHistory() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7876, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // No history row is written for an empty or null account.
        if (TextUtils.isEmpty(account)) return;
        try {
            LoginPhoneHistoryDao historyDao = new LoginPhoneHistoryDao(databaseHelper);
            LoginPhoneHistory history = new LoginPhoneHistory();
            // The username is stored AES-encrypted, together with the local time in the fixed
            // pattern yyyy-MM-dd HH:mm:ss.
            history.setUsername(AesUtil.encrypt(account));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = formatter.format(new Date());
            history.setDate(currentTime);
            // Only a SecurityException is swallowed, so a failure to save is silent for that case;
            // any other exception reaches the caller.
            historyDao.save(history);
        } catch (SecurityException ignored) {
        }
    }

    /**
     * 查询客服链接
     */
    public void queryKefuUrl() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7881, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // When the switch is off, no request is sent and the stored URL keeps whatever value it
        // had.
        if (!LoginSwitches.isKefuPhoneEnabled()) {
            return;
        }
        VisitorTask visitorTask = new VisitorTask();
        BusyStatisticsHelper.setTaskPageName(visitorTask, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginSecondActivity");
        visitorTask.setOnResultListener(this);
        visitorTask.setId(105);
        visitorTask.execute();
    }

    /**
     * 保存账户信息-PBE加密
     */
    private void saveAccountEncrypted(String username) {
        if (PatchProxy.proxy(new Object[]{username}, this, changeQuickRedirect, false, 7871, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null name clears both stored account entries to empty strings instead of
        // encoding anything.
        if (TextUtils.isEmpty(username)) {
            SuningSP.getInstance().putPreferencesVal("loginEntryAccount", "");
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
            return;
        }

        try {
            // The key string is used both as the PBE key and as the prefix of the plaintext, so
            // username u is encoded as key followed by u; the one result is written under both
            // preference names. If encoding throws, both entries keep their earlier values.
            String key = "YOUR_PBE_KEY";
            String passsword = key + username;
            String data = PBECoder.encode(key, passsword);
            SuningSP.getInstance().putPreferencesVal("loginEntryAccount", data);
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", data);
        } catch (Exception ignored) {
        }
    }

    /**
     * 处理发送验证码失败结果
     * @param result 发送结果
     */
    private void handleCheckResult(RdsyResponse result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7872, new Class[]{RdsyResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // showRegister runs before any check, so it happens even when the response is null.
        loginView.showRegister();
        if (result == null) {
            loginView.displayToast(R.string.login_network_error);
            return;
        }
        String code = result.getCode();

        String message = result.getMsg();

        if (TextUtils.equals("R2002", code)) {
            // Reads the list stored by the relation query for this account; if that query never
            // ran or had no list, the object read here comes from whatever is stored under the
            // account key, possibly nothing, and LoginModeUtil decides the type from it.
            ArrayList<String> typesList = (ArrayList<String>) SuningSP.getInstance().getObject(account);
            String preferredType = LoginModeUtil.resolveLoginType(typesList);
            loginView.setPassword(preferredType);
        } else if (TextUtils.equals("R0022", code)) {
            loginView.showError(message);
        } else {
            loginView.showError(message);
            loginView.clearError();
        }
    }

    /**
     * 处理错误码
     * @param code 错误码
     */
    private void showVerifyCodeError(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 7873, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // showRegister runs first for every call, including the empty-code case that returns next.
        loginView.showRegister();

        if (TextUtils.isEmpty(code)) {
            loginView.displayToast(R.string.login_network_error);
            return;
        }

        boolean puzzleVerifyEnabled = sliderMode || imageVerifyMode;

        String displayMessage = "";

        // SLR_ERR_0002 shows a message only in a puzzle mode; without one, displayMessage stays
        // empty and the final check returns without showing anything.
        if ("SLR_ERR_0002".equals(code)) {
            if (puzzleVerifyEnabled) {
                displayMessage = imageVerifyMode ?
                        ResourceUtils.getString(R.string.login_act_phone_get_verify_code_error4)
                        : ResourceUtils.getString(R.string.login_act_phone_get_verify_code_error3);
                loginView.showError(displayMessage);
                loginView.clearError();
            }
        } else if ("SLR_ERR_0003".equals(code) || "SLR_ERR_0014".equals(code)) {
            // Without a puzzle mode, showError receives the empty string here and the final empty
            // check prevents a second call.
            if (puzzleVerifyEnabled) {
                displayMessage = imageVerifyMode ?
                        ResourceUtils.getString(R.string.login_get_voice_verify_code_iar_code_error)
                        : ResourceUtils.getString(R.string.login_get_voice_verify_code_siller_code_error);
            }
            loginView.showError(displayMessage);
            loginView.clearError();
        } else if ("SLR_ERR_0004".equals(code) || "SLR_ERR_0007".equals(code)) {
            // This code and the ones below only set the message, which is shown once at the end;
            // any code not listed falls back to the network error string.
            displayMessage = "短信验证码错误或已失效，请重新输入";

        } else if ("SLR_ERR_0010".equals(code)) {
            displayMessage = ResourceUtils.getString(R.string.login_get_voice_verify_code_time_used_up);
        } else if ("SLR_ERR_0011".equals(code)) {
            displayMessage = "操作过于频繁，请您稍后再试";
        } else if ("SLR_ERR_0012".equals(code)) {
            displayMessage = "您当日累计获取短信验证码已达上限，请您次日再试";
        } else if ("SLR_ERR_0013".equals(code)) {
            displayMessage = ResourceUtils.getString(R.string.login_get_voice_verify_code_not_in_right_time);
        } else if ("SLR_ERR_9999".equals(code)) {
            displayMessage = ResourceUtils.getString(R.string.login_get_voice_verify_code_failed);
        } else {
            displayMessage = ResourceUtils.getString(R.string.login_network_error);
        }

        // Stops a second showError for the non-puzzle cases above, which leave the message empty.
        if (TextUtils.isEmpty(displayMessage)) {
            return;
        }
        loginView.showError(displayMessage);
    }

    /**
     * 处理登录错误码数据
     * @param data 错误码数据
     */
    private void handleLoginErrorCode(DXLoginCodeModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7874, new Class[]{DXLoginCodeModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Codes are matched ignoring case. For needVerifyCode, the image flag is checked before
        // the slide flag, and if neither is set nothing is shown.
        String errorCode = data.getErrorCode();
        if ("needVerifyCode".equalsIgnoreCase(errorCode)) {
            boolean usePuzzleVerify = data.isUseSlideVerifycode();
            if (data.isIarVerifyCode()) {
                loginView.showError("请输入拼图验证码");
            } else if (usePuzzleVerify) {
                loginView.showError("请滑动滑动验证码");
            }
        } else if ("CARD_PASSWORD_VERIFY_SUCCESS".equalsIgnoreCase(errorCode) ||
                "CARD_PASSWORD_VERIFY_FAILED".equalsIgnoreCase(errorCode) ||
                "CARD_PASSWORD_INITIAL".equalsIgnoreCase(errorCode)) {
            // All three card-password codes lead to the same offline card login page.
            String link = SuningUrl.REG_SUNING_COM + "wap/offlinecardlogin.do";
            loginView.showWarning(link);
        } else if ("highRiskAccount".equalsIgnoreCase(errorCode) ||
                "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            // The risk pages append snapshotId after ticket=; string concatenation turns a null id
            // into the text null.
            String ticket = data.getSnapshotId();
            String link = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?" + "ticket=";
            link += ticket;
            loginView.showWarning(link);
        } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
            String ticket = data.getSnapshotId();
            String link = SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?" + "ticket=" + ticket;
            loginView.showWarning(link);
        } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
            String ticket = data.getSnapshotId();
            String link = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?" + "ticket=" + ticket;
            loginView.showWarning(link);
        } else if ("lockedBySelf".equalsIgnoreCase(errorCode)) {
            String ticket = data.getSnapshotId();
            String link = SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?" + "ticket=" + ticket;
            // Unlike the other risk codes, a locked account goes to showAccountError rather than
            // showWarning.
            loginView.showAccountError(link);
        } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
            loginView.displayToast(R.string.login_act_logon_error_hk);
        } else if ("E4700440".equalsIgnoreCase(errorCode) || "E4700456".equalsIgnoreCase(errorCode) || "E4700A37".equalsIgnoreCase(errorCode)) {
            loginView.displayToast(R.string.login_act_logon_error_21);
        } else {
            // An unmatched code is shown directly as the hint text.
            loginView.showHint(errorCode);
        }
    }

    /**
     * 处理登录错误码数据
     * @param data json对象
     */
    private void handleLoginErrorJson(JSONObject data) {
        // Same mapping as handleLoginErrorCode, but read from JSON: optString gives an empty
        // string and optBoolean gives false for a missing key. For example
        // {"errorCode":"lockedBySelf"} with no snapshotId yields a link ending in ticket=, and a
        // missing errorCode reaches showHint with an empty string.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7875, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            loginView.showError("网络异常");
            return;
        }
        String errorCode = data.optString("errorCode");
        if ("needVerifyCode".equalsIgnoreCase(errorCode)) {

            boolean usePuzzleVerify = data.optBoolean("isUseSlideVerifycode");
            if (data.optBoolean("isIarVerifyCode")) {
                loginView.showError("请输入拼图验证码");
            } else if (usePuzzleVerify) {
                loginView.showError("请滑动滑动验证码");
            }
        } else if ("CARD_PASSWORD_VERIFY_SUCCESS".equalsIgnoreCase(errorCode) ||
                "CARD_PASSWORD_VERIFY_FAILED".equalsIgnoreCase(errorCode) ||
                "CARD_PASSWORD_INITIAL".equalsIgnoreCase(errorCode)) {
            String link = SuningUrl.REG_SUNING_COM + "wap/offlinecardlogin.do";
            loginView.showWarning(link);
        } else if ("highRiskAccount".equalsIgnoreCase(errorCode) ||
                "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            String ticket = data.optString("snapshotId");
            String link = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?" + "ticket=";
            link += ticket;
            loginView.showWarning(link);
        } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
            String ticket = data.optString("snapshotId");
            String link = SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?" + "ticket=" + ticket;
            loginView.showWarning(link);
        } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
            String ticket = data.optString("snapshotId");
            String link = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?" + "ticket=" + ticket;
            loginView.showWarning(link);
        } else if ("lockedBySelf".equalsIgnoreCase(errorCode)) {
            String ticket = data.optString("snapshotId");
            String link = SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?" + "ticket=" + ticket;
            loginView.showAccountError(link);
        } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
            loginView.displayToast(R.string.login_act_logon_error_hk);
        } else if ("E4700440".equalsIgnoreCase(errorCode) || "E4700456".equalsIgnoreCase(errorCode) || "E4700A37".equalsIgnoreCase(errorCode)) {
            loginView.displayToast(R.string.login_act_logon_error_21);
        } else {
            loginView.showHint(errorCode);
        }
    }

    /**
     * 验证码相关打点
     */
    public void trackVerifyClicks() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7882, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Reports exposures for click codes 6, 7, 4 and 9; codes 4 and 9 match the clicks sent by
        // sendVerifyCode and requestVerifyCode.
        LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", "6");
        LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", "7");
        LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", "4");
        LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", "9");
    }

    /**
     * 登录方式打点
     */
    public void trackLoginMethod(String loginWay, boolean registeredShown) {
        if (PatchProxy.proxy(new Object[]{loginWay, new Byte(registeredShown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7883, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        String code;
        // The label in the case maps to code 12 and any other label to 13; a null label throws,
        // because a switch on a String dereferences it.
        switch (loginWay) {
            case "微信快捷登录":
                code = "12";
                break;
            default:
                code = "13";
                break;
        }
        // When registeredShown is true, only a click with the mapped code is sent; otherwise
        // exposure 11 is reported, followed by the mapped code.
        if (registeredShown) {
            LoginStatistics.reportClick("Anx07dAAaa", "0bukglj", code);
        } else {
            LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", "11");
            LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", code);
        }
    }

    /**
     * 登录入口打点
     */
    public void trackLoginEntry(String entryLabel, boolean flag) {
        if (PatchProxy.proxy(new Object[]{entryLabel, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7884, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        String code;
        // Same pattern as trackLoginMethod with codes 15 and 16 and the extra exposure 17; a null
        // label throws here too.
        switch (entryLabel) {
            case "微信快捷登录":
                code = "15";
                break;
            default:
                code = "16";
                break;
        }

        if (flag) {
            LoginStatistics.reportClick("Anx07dAAaa", "0bukglj", code);
        } else {
            LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", "17");
            LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", code);
        }
    }

}
