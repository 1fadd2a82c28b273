/*
 * Shows a dialog that collects an SMS verification code, with one of two layouts chosen by whether
 * the current user has a bound mobile number. In the bound layout, the send button runs
 * VerificationCodeTask, and handleVerifyResult either starts a 60-second countdown through Handler
 * messages or shows the error text. Confirm hands the typed code to VerifyCallback.onConfirm, and
 * cancel calls onCancel. setUserInfo must be called before the dialog is first shown, because
 * onCreate decides the layout from userInfo. Tapping the change-mobile link raises a flag that the
 * host later consumes by calling refreshUserInfo, which re-queries the user and resets the views.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStringUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.VerificationCodeTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class VerificationDialog extends Dialog implements Handler.Callback {
    /**
     * Hot-patch hook used by every PatchProxy guard in this class: when a patch is registered for
     * a method, PatchProxy runs it and the guard returns its result instead of running the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String requestKey;
    private String sceneCode;
    private EditText codeInput;

    private TextView sendMobileText, tipsText;

    private Button sendButton;

    private Button confirmButton;
    private VerifyCallback callback;
    /**
     * When true, initViews shows the input-failed tip in orange from the start, so the host can
     * reopen the dialog after a rejected code.
     */
    private boolean verifyFailed;
    /**
     * Chooses which of two statistics module codes requestVerifyCode attaches to the task.
     */
    private boolean sceneFlag;

    private UserInfo userInfo;

    private View loadingView;

    /**
     * Set only when the change-mobile web page is opened, and cleared by refreshUserInfo so that
     * each visit triggers at most one user re-query.
     */
    private boolean changeMobileRequested;

    /**
     * Extra click statistics are reported for the send button only when this equals 1.
     */
    private int sourceType;

    /**
     * Only stores its arguments; views are built later in onCreate, so no view field is usable
     * before the dialog is shown.
     */
    public VerificationDialog(Context context, String requestKey,
                              String sceneCode, boolean verifyFailed) {
        super(context, R.style.customdialog);
        this.context = context;
        this.requestKey = requestKey;
        this.sceneCode = sceneCode;
        this.verifyFailed = verifyFailed;
    }

    /**
     * Same as the main constructor with verifyFailed set to false, so the neutral tip text is
     * shown.
     */
    public VerificationDialog(Context context, String requestKey,
                              String sceneCode) {
        this(context, requestKey, sceneCode, false);
    }

    /**
     * Host hook: onConfirm receives the entered code and onCancel reports that the user backed
     * out.
     */
    public interface VerifyCallback {
        void onConfirm(CharSequence text);

        void onCancel();
    }

    /**
     * Created in initViews with this dialog as its callback, so the countdown messages are
     * delivered to handleMessage.
     */
    private Handler handler;

    /**
     * Runs the resend countdown, where msg.what carries the seconds still to show. For example,
     * showSendState posts 60; one second later this decrements it to 59, shows 59 and posts 59,
     * and so on until message 1 arrives, time reaches 0, and the send button is re-enabled with
     * the re-get label.
     */
    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14923, new Class[]{Message.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Once the dialog is hidden, no further message is posted, so the countdown stops when the
        // dialog is dismissed.
        if (!isShowing()) {
            return true;
        }
        int time = msg.what;
        time--;
        if (time == 0) {
            sendButton.setEnabled(true);
            sendButton.setText(R.string.ts_cart2_shoppingcart_phone_verify_reget_checkcode);
        } else {
            sendButton.setText(TSStringUtil.getString(R.string.ts_cart2_shoppingcart_get_verify_time_second_prompt,
                    time));
            handler.sendEmptyMessageDelayed(time, 1000);
        }
        return true;
    }

    /**
     * 发送验证码
     */
    private void requestVerifyCode() {
        // Each call starts a new network request; the reply arrives asynchronously in
        // handleVerifyResult.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14924, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        VerificationCodeTask verificationCodeTask = new VerificationCodeTask(requestKey, sceneCode);
        // The two branches differ only in the statistics code sent with the request.
        if (sceneFlag) {
            verificationCodeTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, getContext().getClass().getName(),
                    "ccf-gwc2-20161", "");
        } else {
            verificationCodeTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, getContext().getClass().getName(),
                    "ccf-gwc2-20078", "");
        }
        verificationCodeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14935, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleVerifyResult(result);
            }
        });
        verificationCodeTask.execute();
    }

    /**
     * On failure the error text is taken from the result's NameValuePair value when the server
     * supplied one; otherwise a generic request-error toast is shown.
     */
    private void handleVerifyResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14925, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            showSendState(true);
        } else {
            if (result.getData() instanceof NameValuePair) {
                NameValuePair nameValuePair = (NameValuePair) result.getData();
                SuningToaster.showMessage(context, nameValuePair.getValue());
            } else {
                SuningToaster.showMessage(context, R.string.request_error);
            }
            showSendState(false);
        }
    }

    /**
     * Must be called before show(), because initViews reads this value once to pick the layout and
     * fill in the masked number.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14926, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_cart2_dialog_verification);
        // Sets the dialog width to 88% of the screen width, truncated to an int; for example, a
        // 1080-pixel screen gives 950.
        if (getWindow() != null) {
            //重设 Dialog宽度
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = (int) (0.88 * TransactionApplication.getDeviceInfoService().getScreenWidth(getContext()));
            getWindow().setAttributes(lp);
        }
        initViews();
    }

    /**
     * Builds the views for whichever layout applies. Fields such as sendMobileText and codeInput
     * are assigned only in the bound-mobile branch.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler = new Handler(this);

        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.GONE);

        // Without a bound number, only a notice is shown, and both buttons just dismiss. dismiss()
        // does not fire the cancel listener, so callback.onCancel runs only when the dialog is
        // cancelled, for example with the back key.
        if (!hasBoundMobile()) {
            findViewById(R.id.ll_vd_not_bind).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_vd_has_bind).setVisibility(View.GONE);

            findViewById(R.id.btn_vd_cancel).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14936, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismiss();
                }
            });
            findViewById(R.id.btn_vd_confirm).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14937, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismiss();
                }
            });
            setOnCancelListener(new OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 14938, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            return;
        }

        // In the bound layout, the back key and outside touches do not close the dialog, so the
        // user must leave through the cancel or confirm button.
        setCancelable(false);

        findViewById(R.id.ll_vd_not_bind).setVisibility(View.GONE);
        findViewById(R.id.ll_vd_has_bind).setVisibility(View.VISIBLE);

        sendMobileText = (TextView) findViewById(R.id.tv_vd_send_mobile);

        // userInfo and its mobile number are non-empty here, because hasBoundMobile passed above.
        sendMobileText.setText(getContext().getString(R.string.act_cart2_vft_will_sendto, maskMobile(userInfo.mobileNum)));

        TextView changeMobileText = (TextView) findViewById(R.id.tv_change_mobile);
        // The change-mobile link is usable only for scene code "1"; for any other scene it is
        // hidden.
        if ("1".equals(sceneCode)) {
            changeMobileText.setOnClickListener(clickListener);
        } else {
            changeMobileText.setVisibility(View.GONE);
        }

        codeInput = (EditText) findViewById(R.id.et_vd_verification);
        codeInput.addTextChangedListener(textWatcher);

        sendButton = (Button) findViewById(R.id.btn_vd_verification);
        sendButton.setOnClickListener(clickListener);

        tipsText = (TextView) findViewById(R.id.tv_vd_tips);

        if (verifyFailed) {
            tipsText.setText(R.string.act_cart2_vft_input_fail);
            tipsText.setTextColor(ContextCompat.getColor(context, R.color.color_FF5500));
        }


        findViewById(R.id.btn_vd_cancel).setOnClickListener(clickListener);

        confirmButton = (Button) findViewById(R.id.btn_vd_confirm);
        confirmButton.setOnClickListener(clickListener);
        // Confirm stays disabled until textWatcher sees non-empty input.
        confirmButton.setEnabled(false);
        // Because the dialog is not cancelable, this listener fires only if cancel() is called
        // explicitly.
        setOnCancelListener(new OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 14939, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Shared by the bound layout's send, cancel, confirm and change-mobile views, and dispatched
     * on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14933, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int i = v.getId();
            // Sending does nothing until a callback is set. Otherwise it first resets the views,
            // which clears the input and restores the send button, and then requests a new code.
            if (i == R.id.btn_vd_verification) {
                if (callback != null) {
                    resetViews();
                    requestVerifyCode();
                    if (sourceType == 1) {
                        StatisticsTools.setClickEvent("772012001");
                        CartUtils.reportClickEvent("12", "772012001");
                    }
                    StatisticsTools.setClickEvent("1211408");
                }

            } else if (i == R.id.btn_vd_cancel) {
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();

            } else if (i == R.id.btn_vd_confirm) {
                // An empty code shows a prompt but still dismisses the dialog without calling the
                // callback.
                if (TextUtils.isEmpty(codeInput.getText())) {
                    SuningToaster.showMessage(context,
                            R.string.ts_cart2_shoppingcart_phone_verify_input_prompt);
                } else {
                    if (callback != null) {
                        callback.onConfirm(codeInput.getText());
                    }
                }
                dismiss();

            } else if (i == R.id.tv_change_mobile) {
                SuningBaseIntent suningBaseIntent = new SuningBaseIntent(context);
                // Opens the mobile-change web page. The flag lets the host call refreshUserInfo
                // when it regains focus, so the dialog picks up the new number.
                suningBaseIntent.toWebView(SuningUrl.AQ_SUNING_COM + "asc/wap/mobile/show_1.do?optAfterAuth=close");
                changeMobileRequested = true;

            }
        }
    };

    /**
     * Keeps confirm enabled exactly while the input is non-empty; clearing the text in resetViews
     * disables it again.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 14934, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            confirmButton.setEnabled(!TextUtils.isEmpty(s));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * A user counts as bound only when userInfo is present and its mobile number is non-empty.
     */
    private boolean hasBoundMobile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14928, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (userInfo == null || TextUtils.isEmpty(userInfo.mobileNum)) {
            return false;
        }
        return true;
    }

    public boolean getSceneFlag() {
        return sceneFlag;
    }

    /**
     * Selects the statistics module code reported with the verification code request.
     */
    public void setSceneFlag(boolean sceneFlag) {
        this.sceneFlag = sceneFlag;
    }

    /**
     * Keeps the first three and last two characters and replaces the rest with asterisks, for
     * example "13812345678" becomes "138******78" (indices 3 to 8 masked). Numbers of five or
     * fewer characters are returned unchanged, and an empty one becomes "".
     */
    private String maskMobile(String mobileNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mobileNum}, this, changeQuickRedirect, false, 14929, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(mobileNum)) {
            return "";
        }
        if (mobileNum.length() > 5) {
            StringBuilder builder = new StringBuilder();
            char[] mobiles = userInfo.mobileNum.toCharArray();
            for (int i = 0; i < mobiles.length; i++) {
                if (i >= 3 && i <= mobiles.length - 3) {
                    builder.append("*");
                } else {
                    builder.append(mobiles[i]);
                }
            }
            mobileNum = builder.toString();
        }
        return mobileNum;
    }

    /**
     * Does nothing unless the change-mobile page was opened. Clearing the flag first means
     * repeated calls trigger only one query. A loading view covers the dialog until the query
     * reports back.
     */
    public void refreshUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (changeMobileRequested) {
            changeMobileRequested = false;

            loadingView.setVisibility(View.VISIBLE);
            TransactionApplication.getUserService().queryUserInfo(true, new UserService.QueryUserInfoCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQuerySuccess(UserInfo userInfo) {
                    if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 14940,
                            new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On success the new user info replaces the old one, and the views are reset
                    // so that the masked number and the input state match the new account.
                    loadingView.setVisibility(View.GONE);
                    VerificationDialog.this.userInfo = userInfo;
                    resetViews();
                }

                @Override
                public void onQueryFail(int status, String errorInfo) {
                    if (PatchProxy.proxy(new Object[]{new Integer(status), errorInfo}, this, changeQuickRedirect, false, 14941,
                            new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On failure only the loading view is hidden, so the previous number stays on
                    // screen.
                    loadingView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Returns the bound layout to its initial state: neutral grey tip, empty input, send enabled
     * and confirm disabled. It relies on the views built in the bound-mobile branch of initViews.
     */
    private void resetViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendMobileText.setText(getContext().getString(R.string.act_cart2_vft_will_sendto, maskMobile(userInfo.mobileNum)));
        codeInput.setText("");

        tipsText.setText(R.string.act_cart2_vft_tips);
        tipsText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        sendButton.setEnabled(true);
        sendButton.setText(R.string.getCheckCode);
        confirmButton.setEnabled(false);
    }

    /**
     * Only a successful send with a bound number changes the UI: it shows the has-sent text,
     * disables send, and posts 60 to start the countdown in handleMessage. A failure leaves the
     * views as resetViews left them, so the user can retry at once.
     */
    private void showSendState(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14932, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (success && hasBoundMobile()) {
            sendMobileText.setText(getContext().getString(R.string.act_cart2_vft_has_sendto, maskMobile(userInfo.mobileNum)));
            sendButton.setEnabled(false);
            handler.sendEmptyMessageDelayed(60, 1000);
        }
    }

    /**
     * Without a callback, the send button does nothing, and confirm and cancel only close the
     * dialog.
     */
    public void setVerifyCallback(VerifyCallback callback) {
        this.callback = callback;
    }

}
