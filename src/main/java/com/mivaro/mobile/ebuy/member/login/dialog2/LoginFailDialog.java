/*
 * Shows a login-failure notice whose button label counts down from 3 once a second and closes the
 * dialog when it reaches 0. The constructor inflates the views, and `onCreate` attaches them and
 * sizes the window when the dialog is first shown. `showWithCountdown` picks the message and
 * button format from a switch value, shows the dialog and posts `countdownRunnable`. The runnable
 * re-posts itself through the shared handler until the count hits 0. `stopCountdown` removes the
 * pending tick and discards the handler for good.
 */
package com.mivaro.mobile.ebuy.member.login.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class LoginFailDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    private View contentView;
    private TextView messageView;
    private TextView confirmButton;
    /**
     * Seconds left in the countdown, shown in the button label. `showWithCountdown` resets it to 3
     * so that a reshown dialog starts over.
     */
    private int countdown = 3;
    /**
     * Created in the constructor and set to null by `stopCountdown`. After that,
     * `showWithCountdown` returns at once, so this instance can never run a countdown again.
     */
    private Handler handler;
    /**
     * One tick per second. From 3 the label reads 2, then 1, then 0, and on reaching 0 it
     * dismisses instead of re-posting, about three seconds after the dialog was shown.
     */
    private Runnable countdownRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8216, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // If the user already closed the dialog, for example with the confirm button, the tick
            // ends here and is not re-posted, which stops the countdown.
            if (activity == null || activity.isFinishing() || !isShowing()) {
                return;
            }
            countdown--;
            // Depends on `buttonFormat`, which `showWithCountdown` sets before it posts the first
            // tick.
            confirmButton.setText(String.format(buttonFormat, String.valueOf(countdown)));
            if (countdown == 0) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                dismiss();
            } else {
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };

    /**
     * Format string with one slot, filled with the remaining seconds as text.
     */
    private String buttonFormat;

    public LoginFailDialog(SuningBaseActivity activity) {
        super(activity, R.style.dialog_scale_in);
        this.activity = activity;
        handler = new Handler();
        // Inflating here means `contentView` already exists when `onCreate` passes it to
        // `setContentView`.
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When `PatchProxy` reports the call as supported, the method returns without running its
        // own body. The same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8213, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The dialog is as wide as the screen minus 105 units, which `ScreenScaler` converts
            // to pixels, and it is centred.
            params.width = (int) (activity.getScreenWidth() - ScreenScaler.getInstance(activity).
                    toPixels(105.0));
        }
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentView = LayoutInflater.from(activity).inflate(R.layout.login_secret_false_dialog, null);
        messageView = (TextView) contentView.findViewById(R.id.tv_edit_fail_msg);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_edit_fail_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8217, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * Cancels any pending tick and nulls the handler, so both later ticks and later
     * `showWithCountdown` calls do nothing.
     */
    public void stopCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
            handler = null;
        }
    }

    public void showWithCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped while the dialog is already showing, so a second call does not post a second
        // chain of ticks.
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }

        if (handler == null) {
            return;
        }
        String tips;
        // A switch value of "1" picks the first message and button pair; any other value picks the
        // second pair. The call passes "1" as its second argument.
        if ("1".equals(SwitchManager.getInstance(activity).getSwitchValue("logintabmes", "1"))) {
            tips = activity.getString(R.string.login_secret_fail_text1);
            buttonFormat = activity.getString(R.string.login_secret_fail_bt_text1);
        } else {
            tips = activity.getString(R.string.login_secret_fail_text2);
            buttonFormat = activity.getString(R.string.login_secret_fail_bt_text2);
        }
        messageView.setText(tips);
        countdown = 3;
        confirmButton.setText(String.format(buttonFormat, String.valueOf(countdown)));
        // The dialog is shown before the first tick is posted, because the runnable quits unless
        // `isShowing()` is true.
        show();
        handler.postDelayed(countdownRunnable, 1000);
    }
}
