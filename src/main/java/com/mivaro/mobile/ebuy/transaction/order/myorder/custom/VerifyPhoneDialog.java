/*
 * Asks the user to confirm a phone number with an SMS code in a centred dialog fragment that the
 * back key cannot cancel. The caller passes phoneNum, changePhone and orderId as fragment
 * arguments; initData reads them after onViewCreated has bound the views, and showDialog adds the
 * fragment. onClick routes four buttons. Change phone forwards to the changePhone target, send
 * code starts a 60-second CodeCountDownTimer plus an SmsCodeSendTask, cancel closes the dialog,
 * and OK sends the typed code with orderId in an SmsCodeVerifyTask whose success data is a URL to
 * open. The timer and both tasks are shared fields that onDestroyView cancels, and each async
 * callback first checks that the fragment is still added.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.SmsCodeSendTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.SmsCodeVerifyTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class VerifyPhoneDialog extends SuningDialogFragment implements View.OnClickListener {
    /**
     * Static hook for the PatchProxy guards; a supported result makes the guarded method return
     * early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String phoneNum;
    /**
     * Target handed to BaseModule.homeBtnForward when the change-phone button is tapped.
     */
    private String changePhone;
    private String orderId;
    private EditText codeInput;
    private TextView phoneView;
    private TextView sendCodeView;
    /**
     * Cached so that onCreateView inflates the layout only once and returns the same view on later
     * calls.
     */
    private View rootView;

    /**
     * The timer and both tasks are kept as fields so that onDestroyView can cancel them.
     */
    SmsCodeSendTask sendCodeTask;
    SmsCodeVerifyTask verifyTask;
    CodeCountDownTimer countDownTimer;

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12957,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sizes and centres the window before super.onStart shows the dialog; the keyboard starts
        // hidden and the window resizes when it appears.
        Dialog dialog = getDialog();
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager windowManager = dialogWindow.getWindowManager();
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            dialogWindow.getAttributes().width = calculateWidth(point.x);
            dialogWindow.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        super.onStart();
    }

    private int calculateWidth(int windowWith) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{new Integer(windowWith)}, this, changeQuickRedirect,
                        false, 12958,
                        new Class[]{int.class},
                        Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Screen width minus one margin of the ios_public_space_106px dimension on each side. If
        // the dimension resolves to 106 px, a 1080 px screen gives 868. A 200 px screen would give
        // -12, so it falls back to 80 percent of the screen, which is 160.
        int width = (int) (windowWith
                - 2 * getResources().getDimension(R.dimen.ios_public_space_106px));
        if (width <= 0) {
            width = (int) (windowWith * 0.8f);
        }
        return width;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                12959, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is built, which is why it is called here in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{inflater, container, savedInstanceState}, this,
                        changeQuickRedirect, false, 12960,
                        new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                        View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.ts_order_verify_phone_dialog, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect,
                false, 12961, new Class[]{View.class, Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // bindViews must come first, because initData writes into phoneView and codeInput.
        bindViews();
        initData();
    }

    private void bindViews() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 12962,
                        new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        if (null == rootView) return;
        // With the dialog not cancelable, the back key and outside touches do nothing; the cancel
        // and change-phone buttons close it.
        setCancelable(false);
        codeInput = (EditText) rootView.findViewById(R.id.et_ts_order_verification_code);
        phoneView = (TextView) rootView.findViewById(R.id.tv_ts_order_verify_phone);
        TextView changePhoneTv = (TextView) rootView.findViewById(R.id.tv_ts_order_change_phone);
        changePhoneTv.setOnClickListener(this);
        sendCodeView = (TextView) rootView.findViewById(R.id.tv_ts_order_send_code);
        sendCodeView.setOnClickListener(this);
        TextView cancelView = (TextView) rootView.findViewById(R.id.tv_ts_order_verify_cancel);
        cancelView.setOnClickListener(this);
        TextView okView = (TextView) rootView.findViewById(R.id.tv_ts_order_verify_ok);
        okView.setOnClickListener(this);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12963,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without arguments all three fields stay null, and orderId is later sent as null.
        Bundle arguments = getArguments();
        if (null != arguments) {
            phoneNum = arguments.getString("phoneNum");
            changePhone = arguments.getString("changePhone");
            orderId = arguments.getString("orderId");
        }
        phoneView.setText(getResources().getString(R.string.ts_order_verify_phone_num, phoneNum));
        codeInput.clearFocus();
    }

    public void showDialog(FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false,
                12964, new Class[]{FragmentManager.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (null == fragmentManager) {
            SuningLog.e("CustomCouponCenterDialog", "show error : fragment manager is null.");
            return;
        }
        // Shows the fragment even after the activity's state is saved, tagged with getName.
        showAllowingStateLoss(fragmentManager, getName());
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12965,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // Navigates first, then closes the dialog. The close happens even when changePhone is
        // empty and nothing was opened.
        if (id == R.id.tv_ts_order_change_phone) {// 更换手机号
            navigateToChangePhone();
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_ts_order_send_code) {// 发送验证码
            // Rapid repeated taps are ignored, so a second timer and request are not started by a
            // double tap.
            if (DateUtil2.isFrequentClick()) {
                return;
            }
            startSendCode();
        } else if (id == R.id.tv_ts_order_verify_cancel) {
            //取消
            StatisticsTools.setSPMClick("776", "052", "776052005", null, null);
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_ts_order_verify_ok) {
            // checkInput shows a toast and blocks submission when the code field is empty.
            if (checkInput()) {
                //确定
                submitVerifyCode();
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12966,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses only while the activity exists, is not finishing, and the dialog is showing.
        // Otherwise the call does nothing, so repeated calls are harmless.
        if (null != getActivity() && !getActivity().isFinishing() && null != getDialog() && getDialog().isShowing()) {
            super.dismissAllowingStateLoss();
        }
    }


    private void navigateToChangePhone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12967,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setSPMClick("776", "052", "776052002", null, null);
        if (!TextUtils.isEmpty(changePhone)) {
            BaseModule.homeBtnForward(getActivity(), changePhone);
        }
    }

    private void submitVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12968,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //确定
        StatisticsTools.setSPMClick("776", "052", "776052004", null, null);
        // The code is read from the field at submit time. The verify task and the send task get
        // different ids, 1112 and 1111.
        verifyTask = new SmsCodeVerifyTask(orderId, codeInput.getText().toString());
        verifyTask.setId(1112);
        verifyTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task,
                    SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect,
                        false, 12974, new Class[]{SuningNetTask.class, SuningNetResult.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Results that arrive after the fragment is detached are dropped so no toast or
                // navigation runs without an activity.
                if (null == task || null == result || !isAdded() || null == getActivity()) {
                    return;
                }
                if (result.isSuccess()) {
                    // Success data is cast to a String URL; an empty URL shows a generic error
                    // instead. The dialog stays open after navigating.
                    String url = (String) result.getData();
                    if (!TextUtils.isEmpty(url)) {
                        navigateTo(url);
                    } else {
                        SuningToaster.showMessage(getActivity(), R.string.can_not_query_error_two);
                    }
                } else {
                    SuningToaster.showMessage(getActivity(), result.getErrorMessage());
                }
            }
        });
        verifyTask.execute();
    }

    private void navigateTo(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12969,
                new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        BaseModule.homeBtnForward(getActivity(), url);
    }

    private boolean checkInput() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 12970,
                        new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Any non-empty text passes, including whitespace; there is no length or digit check.
        if (null != codeInput && !TextUtils.isEmpty(codeInput.getText().toString())) {
            return true;
        }
        SuningToaster.showMessage(getActivity(), R.string.ts_order_not_input);
        return false;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 12971,
                        new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        // Stops the timer and both requests so none of their callbacks touch views after they are
        // gone. Only the timer field is reset to null.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (null != sendCodeTask) {
            sendCodeTask.cancel();
        }
        if (null != verifyTask) {
            verifyTask.cancel();
        }
        super.onDestroyView();
    }

    /**
     * 开启验证
     */
    private void startSendCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12972,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 获取验证码
        StatisticsTools.setSPMClick("776", "052", "776052003", null, null);
        // Cancels any running timer before replacing it, so two timers never update the send
        // button at once.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        // 60000 ms total in 1000 ms ticks, which gives a 60-second wait before the code can be
        // sent again.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        // The countdown starts before the request, so the button is disabled even while the send
        // is still pending.
        countDownTimer.start();
        sendCodeTask = new SmsCodeSendTask();
        sendCodeTask.setId(1111);
        sendCodeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task,
                    SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect,
                        false, 12975, new Class[]{SuningNetTask.class, SuningNetResult.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (null == task || null == result || !isAdded() || null == getActivity()) {
                    return;
                }
                // On success the countdown keeps running. On failure it is reset at once so the
                // user can retry.
                if (!result.isSuccess()) {
                    // 请求验证失败，停止倒计时
                    stopCountDown();
                    SuningToaster.showMessage(getActivity(), result.getErrorMessage());
                }
            }
        });
        sendCodeTask.execute();
    }

    private void stopCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12973,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != countDownTimer) {
            // onFinish is called directly to restore the button right away; CountDownTimer.cancel
            // on its own does not call onFinish.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    @Override
    public String getName() {
        // Used as the fragment tag by showDialog.
        return "VerifyPhoneDialog";
    }

    /**
     * Inner class that drives the text and enabled state of the send-code button, reaching the
     * outer fragment's views.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this,
                    changeQuickRedirect, false, 12976, new Class[]{long.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // Skips updates once the fragment is detached or the views are unbound.
            if (!isAdded() || null == getActivity() || null == sendCodeView) {
                return;
            }
            sendCodeView.setEnabled(false);
            // The long is cast to int before dividing, so the value is truncated to whole seconds;
            // for example, 59400 ms shows 59.
            sendCodeView.setText(getResources()
                    .getString(R.string.ts_order_count_down_str, String.valueOf((int) millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12977,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (!isAdded() || null == getActivity() || null == sendCodeView) {
                return;
            }
            // Re-enables the send button and restores its original label.
            sendCodeView.setEnabled(true);
            sendCodeView.setText(getResources().getString(R.string.ts_order_send_code_str));
        }
    }
}
