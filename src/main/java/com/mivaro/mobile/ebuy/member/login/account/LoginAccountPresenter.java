/*
 * Drives the phone-number login form through sending an SMS verification code. Edits in the
 * account view reach this presenter through phoneInputListener, and a valid number starts a risk
 * check (task id 102) whose reply sets the captcha flags held in inherited fields. onCaptchaReset
 * or handleCaptchaResult then sends the SMS request (id 105). Every network reply comes back
 * through onResult, which opens LoginSecondActivity on success and otherwise goes to
 * handleLoginResult, which rewrites the same flags. Saved login history is decrypted into lists
 * that feed a typed-match dropdown and a popup account chooser.
 */
package com.mivaro.mobile.ebuy.member.login.account;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.aes.AesUtil;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.adapter.LoginHistoryAdapter;
import com.mivaro.mobile.ebuy.member.login.adapter.MaskedArrayAdapter;
import com.mivaro.mobile.ebuy.member.login.ui.SafePopupWindow;
import com.mivaro.mobile.ebuy.member.login.common.model.BindOtherRelation;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.RdsyNeedVerifyCodeModel;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginSecondActivity;
import com.mivaro.mobile.ebuy.member.login.common.view.MessageAccountView;
import com.mivaro.mobile.ebuy.member.login.history.LoginPhoneHistoryDao;
import com.mivaro.mobile.ebuy.member.login.net.QueryOtherRelationTask;
import com.mivaro.mobile.ebuy.member.login.net.RdsyResponse;
import com.mivaro.mobile.ebuy.member.login.net.RiskVerifyNeedTask;
import com.mivaro.mobile.ebuy.member.login.net.SendSmsCodeTask;
import com.mivaro.mobile.ebuy.member.login.session.LoginManager;
import com.mivaro.mobile.ebuy.member.login.utils.BusyStatisticsHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginModeUtil;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.ebuy.member.login.utils.PhoneValidator;
import com.mivaro.mobile.ebuy.member.login.view.LoginFormView;
import com.mivaro.mobile.ebuy.member.login.view.ValueCallback2;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LoginAccountPresenter extends CaptchaPresenter implements SuningNetTask.OnResultListener {
    /**
     * Read by PatchProxy.proxy at the top of each method: when the result reports isSupported, a
     * patched replacement has already run and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the value chosen in the SMS-failure dialog when its confirm listener fires; it is
     * assigned after initAccountHistory, which never reads it.
     */
    private ValueCallback2 accountListener;
    public MessageAccountView accountView;
    private LoginHistoryAdapter accountAdapter;
    /**
     * Short recent-login list from getShortRecentLogins. It fills the popup chooser, and whether
     * it is empty decides if the chooser layout is shown.
     */
    private List<LoginPhoneHistory> phoneHistory;
    /**
     * Full recent-login list. It is decrypted once into allAccounts at init and cleared when the
     * user clears history.
     */
    private List<LoginPhoneHistory> storedPhoneHistory;
    /**
     * Created on the first clearInput callback and null until then, so code that can run earlier
     * must check it for null, as requestToken does.
     */
    private SafePopupWindow chooseAccountPopup;
    private MaskedArrayAdapter<String> historyAdapter;
    /**
     * Decrypted usernames shown by historyAdapter. refreshHistoryList refills this same list
     * instance, so the adapter sees the change without being rebuilt.
     */
    private List<String> accountHistory;
    /**
     * Last code given to handleCaptchaResult. It is forwarded to LoginSecondActivity when
     * needsToken is set.
     */
    private String iarCode;
    // the account of the current session
    private String token;
    /**
     * 控制强制刷新
     */
    private boolean forceDropDown = false;
    /**
     * Decrypted usernames of every stored login, searched by substring in showMatchingHistory.
     */
    private ArrayList<String> allAccounts = new ArrayList<String>();
    private View anchorView;

    /**
     * Makes the first clearInput build the popup and later calls only refresh its list.
     */
    private boolean firstChooserShow = true;

    /**
     * Callbacks the account view invokes once the constructor registers them. What each does is
     * set by the bodies below, not by the method names.
     */
    private LoginFormView phoneInputListener = new LoginFormView() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void setInputText(Editable text) {
            if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 7835, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Runs on every text change. Each edit that leaves a valid phone number starts a fresh
            // risk check (id 102).
            phoneNumber = accountView.getActualAccount();
            if (PhoneValidator.isValidPhone(phoneNumber)) {
                onCaptchaReady();
            }
            if (accountView.canShowDropDown()) {
                showMatchingHistory();
            }
        }

        @Override
        public void showCaptcha() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7834, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Nothing in this class sets the flag back to false. After this call,
            // showMatchingHistory opens the dropdown itself whenever it finds matches.
            forceDropDown = true;
        }

        @Override
        public void resetForm() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7833, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // 浮层未显示时才展开历史账号列表
            if (!chooseAccountPopup.isShowing()) {
                accountView.getIvChooseAccount().setImageResource(R.drawable.login_triangle_up_bg);
                LoginStatistics.reportExposure("Anx07dAAaa", "2lrukb5", "9");
                LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "9");
                LoginStatistics.reportExposure("Anx07dAAaa", "2lrukb5", "4");
                chooseAccountPopup.showAsDropDown(accountView, DimenUtils.dip2px(activity, 0), 0);
            }
        }

        @Override
        public void setButtonEnabled(boolean enabled) {
            if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7836, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            setViewHighlight(enabled, anchorView);
        }

        @Override
        public void clearInput() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7837, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Width is the screen width minus 60dp. For example, a 1080px screen at density 3
            // gives 1080 - 180 = 900px.
            if (firstChooserShow) {
                //使浮层宽度等同于屏幕向左右各边距30dp
                showAccountPopup(phoneHistory, activity.getScreenWidth() - DimenUtils.dip2px(activity, 60), ViewGroup.LayoutParams.WRAP_CONTENT, accountView.getIvChooseAccount());
                firstChooserShow = false;
            } else {
                refreshHistoryList(phoneHistory);
            }
        }
    };

    /**
     * The adapter, threshold and input listener are installed before bindListeners. needsToken is
     * reset before initAccountHistory, which may already fire a risk check for a prefilled number.
     */
    public LoginAccountPresenter(LoginActivity activity, MessageAccountView accountView, View anchorView,
            SlidingButtonLayout slidingButton, ValueCallback2 accountListener) {
        super(activity, slidingButton);
        this.anchorView = anchorView;
        this.accountView = accountView;
        accountAdapter = new LoginHistoryAdapter(activity);
        this.accountView.getActvAccount().setAdapter(accountAdapter);
        // A threshold of 1 lets the dropdown appear after a single typed character.
        this.accountView.getActvAccount().setThreshold(1);
        this.accountView.setLoginPhoneListener(phoneInputListener);
        this.accountView.bindListeners();
        needsToken = false;
        initAccountHistory();
        this.accountListener = accountListener;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 7828, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the reply first. Replies that arrive after the task was canceled
        // or the activity is closing are then ignored.
        super.onResult(task, result);
        if (activity == null || task.isCanceled() || activity.isFinishing()) {
            return;
        }
        int id = task.getId();
        switch (id) {
            // Risk-check reply. Only a successful reply with data updates the four captcha fields;
            // otherwise the previous flags stay in force.
            case (102):
                if (result.isSuccess()) {
                    RdsyNeedVerifyCodeModel needVerifyCodeModel = (RdsyNeedVerifyCodeModel) result.getData();
                    if (needVerifyCodeModel != null) {
                        captchaEnabled = needVerifyCodeModel.isNeedVerifyCode();
                        needsToken = needVerifyCodeModel.isUseIarVertifycode();
                        sliderPending = needVerifyCodeModel.isUseSlideVerifycode();
                        captchaKey = needVerifyCodeModel.getRiskType();
                        updateCaptchaView();
                    }
                }

                break;
            case (105):
                // The loading view is hidden on every SMS reply, including failures, matching the
                // showLoadingView made when the request was sent.
                activity.hideLoadingView();
                RdsyResponse rdsyResponse = (RdsyResponse) result.getData();
                if (result.isSuccess() && rdsyResponse != null && rdsyResponse.getStatus().equals("COMPLETE")) {
                    // A sequence number above 5 (for example 6) also starts the id-201 query,
                    // which runs alongside the navigation below.
                    if (rdsyResponse.getSeqNum() > 5) {
                        queryUnionTypes();
                    }
                    Intent intent = new Intent(activity, LoginSecondActivity.class);
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("ticket", rdsyResponse.getTicket());
                    intent.putExtra("riskType", captchaKey);
                    // Captcha extras are attached only when a captcha was required. The IAR code
                    // takes precedence over the slider result when both flags are set.
                    if (captchaEnabled) {
                        if (needsToken) {
                            intent.putExtra("isIarVerifyCode", true);
                            intent.putExtra("iarVertifycode", iarCode);
                        } else if (sliderPending) {
                            intent.putExtra("isSlideVerifycode", true);
                            intent.putExtra("SlideVerifycode", sliderResult);
                        }
                    }
                    // Request code 100 tags the result that comes back from the second screen.
                    activity.startActivityForResult(intent, 100);
                    activity.displayToast(R.string.login_alreadySendVerificationCode2);
                } else {
                    handleLoginResult(rdsyResponse);
                }
                break;
            case (201):
                if (result.isSuccess()) {
                    BindOtherRelation bindOtherRelation = (BindOtherRelation) result.getData();
                    if (bindOtherRelation == null || bindOtherRelation.getUnionTypeList() == null) {
                        return;
                    }
                    // Caches the union type list under the phone number. handleLoginResult reads
                    // it back when the error code is R2002.
                    SuningSP.getInstance().putObject(phoneNumber, bindOtherRelation.getUnionTypeList());
                }

                break;
        }
    }

    /**
     * Shows a toast for the first failed check and returns false. The slider check applies only
     * while the sliding button is visible and no slider result has been recorded.
     */
    private boolean checkPhone(String phone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 7817, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (!PhoneValidator.isValidPhone(phone)) {
            activity.displayToast(R.string.login_register_right_phone_number);
            return false;
        }
        if (slidingButton.getVisibility() == View.VISIBLE && TextUtils.isEmpty(sliderResult)) {
            activity.displayToast(R.string.login_act_login_slide_to_right);
            return false;
        }
        return true;
    }

    /**
     * 展示用户所输入的匹配历史账号
     */
    private void showMatchingHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        accountAdapter.getItems().clear();
        String tmpLable = phoneNumber;
        Pattern pattern = Pattern.compile("^[0-9]*$");
        if (tmpLable.length() < 1) {
            if (activity != null && !activity.isFinishing()) {
                try {
                    accountAdapter.notifyDataSetChanged();
                    accountView.getActvAccount().setDropDownAnchor(R.id.custom_login_account_dx_number);
                    accountView.getActvAccount().setDropDownVerticalOffset(1);
                    accountView.getActvAccount().showDropDown();
                } catch (Exception e) {
                }
            }
            return;
        } else {
            if (!pattern.matcher(tmpLable).matches()) {
                return;
            }
        }
        // Matching is by substring, not prefix. For example, input "3800" matches a stored
        // "13800001111".
        List<String> tmpAccounts = new ArrayList<String>();
        for (String account : allAccounts) {
            if (account.contains(tmpLable)) {
                tmpAccounts.add(account);
            }
        }

        // With no matches, size stays 0, so the loop below adds nothing and the dropdown is
        // dismissed.
        int size = 0;
        if (!tmpAccounts.isEmpty()) {
            size = tmpAccounts.size();
        } else {
            if (activity != null && !activity.isFinishing()) {
                try {
                    accountView.getActvAccount().dismissDropDown();
                } catch (Exception e) {
                }
            }
        }
        //最大匹配展示5条
        for (int i = 0; i < size && i < 5; i++) {
            String tmpStr = tmpAccounts.get(i);
            if (tmpStr != null) {
                accountAdapter.getItems().add(tmpStr);
            }
        }
        // Without forceDropDown, the items are filled but the adapter is not notified here and the
        // dropdown is not opened here.
        if (forceDropDown) {
            accountAdapter.notifyDataSetChanged();
            if (activity != null && !activity.isFinishing()) {
                accountView.getActvAccount().setDropDownAnchor(R.id.custom_login_account_dx_number);
                accountView.getActvAccount().setDropDownVerticalOffset(1);
                accountView.getActvAccount().showDropDown();
            }
        }
    }

    /**
     * 初始化账号历史记录
     */
    private void initAccountHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //获取当前session账号
        token = LoginManager.getInstance().getAccountStore().getUsername();

        phoneHistory = new LoginPhoneHistoryDao(databaseHelper).getShortRecentLogins();

        storedPhoneHistory = new LoginPhoneHistoryDao(databaseHelper).getRecentLogins();
        if (!storedPhoneHistory.isEmpty()) {
            for (LoginPhoneHistory loginPhoneHistory : storedPhoneHistory) {
                try {
                    // Entries that fail to decrypt with SecurityException are skipped, so
                    // allAccounts can be shorter than storedPhoneHistory.
                    allAccounts.add(AesUtil.decrypt(loginPhoneHistory.getUsername()));
                } catch (SecurityException e) {
                }
            }
        }

        // In both branches, the chooser layout is visible exactly when the short history has
        // entries.
        if (TextUtils.isEmpty(token)) {
            if (phoneHistory != null && !phoneHistory.isEmpty()) {
                accountView.setChooseAccountLayoutVisibility(View.VISIBLE);
            } else {
                accountView.setChooseAccountLayoutVisibility(View.GONE);
            }
        } else {
            // The session account is prefilled only when it is a valid phone number, the last
            // login type was 0, and the field is still empty. It then also becomes phoneNumber and
            // triggers a risk check.
            if (PhoneValidator.isValidPhone(token)
                    && LoginHelper.getLastLoginType() == 0
                    && TextUtils.isEmpty(accountView.getAccountText())) {
                accountView.setAccountText(token);
                phoneNumber = token;
                onCaptchaReady();
            }
            if (phoneHistory != null && !phoneHistory.isEmpty()) {
                accountView.setChooseAccountLayoutVisibility(View.VISIBLE);
            } else {
                accountView.setChooseAccountLayoutVisibility(View.GONE);
            }
        }
    }

    /**
     * Its reply is handled by case 201 in onResult.
     */
    private void queryUnionTypes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningJsonTask queryTask = new QueryOtherRelationTask(phoneNumber);
        BusyStatisticsHelper.setTaskPageName(queryTask, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
        queryTask.setId(201);
        queryTask.setOnResultListener(this);
        queryTask.execute();
    }

    /**
     * On the IAR path, no task is built here: checkServerState takes over and task stays null. The
     * slider result is sent only when a captcha is required and the slider is pending. The click
     * statistic is reported even when validation fails.
     */
    @Override
    public void onCaptchaReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (checkPhone(phoneNumber)) {
            SendSmsCodeTask task = null;
            if (needsToken) {
                checkServerState();
            } else {
                if (!captchaEnabled) {
                    task = new SendSmsCodeTask(phoneNumber);
                } else {
                    if (sliderPending) {
                        task = new SendSmsCodeTask(phoneNumber, sliderResult);
                    } else {
                        task = new SendSmsCodeTask(phoneNumber);
                    }
                }
            }
            if (task != null) {
                task.setId(105);
                task.setRiskType(captchaKey);
                BusyStatisticsHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
                task.setOnResultListener(this);
                task.execute();
                activity.showLoadingView();
            }
        }
        LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "12");
    }

    /**
     * Only dismisses the chooser. The null check covers calls made before the popup was first
     * built.
     */
    public void requestToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chooseAccountPopup != null && chooseAccountPopup.isShowing()) {
            chooseAccountPopup.dismiss();
        }
    }

    /**
     * When the inherited captchaToken is empty, the user sees an error toast and the risk check is
     * rerun to refresh the flags. Otherwise control passes to initCaptcha.
     */
    public void checkServerState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(captchaToken)) {
            activity.displayToast("服务器异常，请稍后再试");
            onCaptchaReady();
        } else {
            initCaptcha();
        }

    }

    /**
     * Reads the account text fresh instead of using phoneNumber, and validates it with LoginHelper
     * rather than PhoneValidator.
     */
    @Override
    public void onCaptchaReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String actualNumber = accountView.getActualAccount();
        if (LoginHelper.isValidPhoneNumber(actualNumber)) {
            SuningJsonTask task = new RiskVerifyNeedTask(actualNumber);
            BusyStatisticsHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
            task.setId(102);
            task.setOnResultListener(this);
            task.execute();
        }
    }

    /**
     * An empty code produces the error toast and a new risk check. A non-empty code sends the SMS
     * request with the IAR code under the same id 105, so its reply goes through the same onResult
     * branch.
     */
    @Override
    public void handleCaptchaResult(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 7827, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        iarCode = code;
        if (TextUtils.isEmpty(code)) {
            activity.displayToast("服务器异常，请稍后再试");
            onCaptchaReady();
        } else {
            SendSmsCodeTask task = new SendSmsCodeTask(phoneNumber);
            task.ignoreResult("iarVerifyCode");
            task.setIarCode(code);
            task.setRiskType(captchaKey);
            task.setId(105);
            BusyStatisticsHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
            task.setOnResultListener(this);
            task.execute();
            activity.showLoadingView();
        }
    }


    /**
     * 显示历史账号
     */
    private void refreshHistoryList(List<LoginPhoneHistory> queryPhoneHistory) {
        if (PatchProxy.proxy(new Object[]{queryPhoneHistory}, this, changeQuickRedirect, false, 7822, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        accountHistory.clear();
        if (queryPhoneHistory != null) {
            for (int i = 0, size = queryPhoneHistory.size(); i < size; i++) {
                LoginPhoneHistory phone = queryPhoneHistory.get(i);
                if (phone != null) {
                    try {
                        accountHistory.add(AesUtil.decrypt(phone.getUsername()));
                    } catch (SecurityException e) {
                    }
                }
            }
        }
        historyAdapter.notifyDataSetChanged();
        chooseAccountPopup.update();
    }

    /**
     * Builds and configures the popup without showing it; resetForm shows it. A background
     * drawable plus outside-touchable lets a touch outside the popup dismiss it.
     */
    private void showAccountPopup(List<LoginPhoneHistory> queryPhoneHistory, int width, int height, final ImageView arrow) {
        if (PatchProxy.proxy(new Object[]{queryPhoneHistory, new Integer(width), new Integer(height), arrow}, this, changeQuickRedirect, false, 7819, new Class[]{List.class, int.class, int.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }

        View phonePopup = createAccountPopupView(queryPhoneHistory);

        chooseAccountPopup = new SafePopupWindow(phonePopup, width, height);
        chooseAccountPopup.setTouchable(true);
        chooseAccountPopup.setFocusable(true);
        chooseAccountPopup.setBackgroundDrawable(new BitmapDrawable());
        chooseAccountPopup.setOutsideTouchable(true);
        chooseAccountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7838, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                arrow.setImageResource(R.drawable.login_triangle_down_bg);
                // Gives focus back to the account field after any dismissal, including one caused
                // by an outside touch.
                if (!accountView.getActvAccount().isFocused()) {
                    accountView.getActvAccount().requestFocus();
                }
            }
        });
    }

    /**
     * Inflates the chooser, decrypts the history into a new accountHistory list and wires three
     * listeners: back/menu keys, item selection and clear-all.
     */
    private View createAccountPopupView(final List<LoginPhoneHistory> queryPhoneHistory) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{queryPhoneHistory}, this, changeQuickRedirect, false, 7820, new Class[]{List.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        View phonePopup = LayoutInflater.from(activity).inflate(R.layout.login_view_accountchoose_new, null);
        phonePopup.setFocusableInTouchMode(true);
        phonePopup.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult keyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 7839, new Class[]{View.class, int.class, KeyEvent.class}, Boolean.TYPE);
                if (keyResult.isSupported) {
                    return ((Boolean) keyResult.result).booleanValue();
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_BACK
                        || keyCode == KeyEvent.KEYCODE_MENU)) {
                    chooseAccountPopup.dismiss();
                }
                // Every key event is consumed, but only a key-down of BACK or MENU closes the
                // popup.
                return true;
            }
        });
        accountHistory = new ArrayList<String>();
        if (queryPhoneHistory != null) {
            for (int i = 0, size = queryPhoneHistory.size(); i < size; i++) {
                LoginPhoneHistory phone = queryPhoneHistory.get(i);
                if (phone != null) {
                    try {
                        accountHistory.add(AesUtil.decrypt(phone.getUsername()));
                    } catch (SecurityException e) {
                    }
                }
            }
        }
        ListView lvHistory = (ListView) phonePopup.findViewById(R.id.lv_loginhistory);
        historyAdapter = new MaskedArrayAdapter<String>(activity, R.layout.login_view_accountchoose_item_new, android.R.id.text1,
                accountHistory);
        lvHistory.setAdapter(historyAdapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 7840, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The position indexes accountHistory, the same list the adapter displays.
                accountView.setAccountText(accountHistory.get(position));
                accountView.getActvAccount().clearFocus();
                chooseAccountPopup.dismiss();
                onCaptchaReady();
            }
        });
        TextView clearAccountInfo = (TextView) phonePopup.findViewById(R.id.history_clear);
        clearAccountInfo.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7841, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Deletes every stored record, empties all three in-memory lists, hides the
                // chooser and blanks the field. accountHistory itself is left as it was.
                new LoginPhoneHistoryDao(databaseHelper).clearAll();
                phoneHistory.clear();
                storedPhoneHistory.clear();
                allAccounts.clear();
                chooseAccountPopup.dismiss();
                accountView.setChooseAccountLayoutVisibility(View.GONE);
                accountView.setAccountText("");
                LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "4");
            }

        });
        return phonePopup;
    }

    /**
     * handleLoginResult passes the value returned by LoginModeUtil.resolveLoginType, not a phone
     * number. Showing the dialog records exposure statistics; confirming forwards the value to
     * accountListener and records a click.
     */
    public void showSmsFailDialog(final String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 7829, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener cancel = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7842, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "13");
            }
        };
        View.OnClickListener confirm = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7843, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (accountListener != null) {
                    accountListener.onValue(phone);
                }
                trackLoginStep(phone, true);
            }
        };
        // The phone argument is passed to displayDialog together with the confirm listener.
        activity.displayDialog(null, activity.getText(R.string.login_sms_fail_to_other_login), false,
                activity.getText(R.string.login_app_dialog_cancel), R.color.member_color_222222, R.color.white, cancel, phone,
                R.color.member_color_E62E2E, R.color.white, confirm);
        trackLoginStep(phone, false);
    }

    /**
     * Applies a failed SMS reply. A null reply only shows a network-error toast. Otherwise the
     * four captcha flags are copied from the reply and the captcha view is refreshed before the
     * error code is examined.
     */
    private void handleLoginResult(RdsyResponse rdsyResponse) {
        if (PatchProxy.proxy(new Object[]{rdsyResponse}, this, changeQuickRedirect, false, 7824, new Class[]{RdsyResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rdsyResponse == null) {
            activity.displayToast(R.string.login_network_error);
            return;
        }
        captchaKey = rdsyResponse.getRiskType();
        captchaEnabled = rdsyResponse.isNeedVerify();
        needsToken = rdsyResponse.isIarVerify();
        sliderPending = rdsyResponse.isSlideVerify();
        updateCaptchaView();
        String code = rdsyResponse.getCode();
        if (captchaEnabled) {
            // When an IAR captcha is required and the code is R0004, the flow restarts through
            // checkServerState and no error message is shown.
            if (needsToken && TextUtils.equals(code, "R0004")) {
                checkServerState();
                return;
            }
        } else {
            // When no captcha is required, the risk check is rerun so the flags match the server
            // again.
            onCaptchaReady();
        }
        String errorMessage = rdsyResponse.getMsg();
        if (TextUtils.equals("R2002", code)) {
            // Reads the list cached by case 201 for this number. If that query never succeeded,
            // the lookup returns whatever the store holds for a missing key.
            ArrayList tmpItems = (ArrayList) SuningSP.getInstance().getObject(phoneNumber);
            showSmsFailDialog(LoginModeUtil.resolveLoginType(tmpItems));
        } else {
            if (!TextUtils.isEmpty(errorMessage)) {
                activity.displayToast(errorMessage);
            }
        }
    }

    /**
     * A click records a single event. A dialog exposure records two events, one for each dialog
     * button.
     */
    public void trackLoginStep(String phone, boolean isClick) {
        if (PatchProxy.proxy(new Object[]{phone, new Byte(isClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7832, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isClick) {
            LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "14");
        } else {
            LoginStatistics.reportExposure("Anx07dAAaa", "2lrukb5", "13");
            LoginStatistics.reportExposure("Anx07dAAaa", "2lrukb5", "14");
        }
    }
}
