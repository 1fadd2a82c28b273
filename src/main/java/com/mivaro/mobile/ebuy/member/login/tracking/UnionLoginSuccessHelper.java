/*
 * Drives the success screen after a third-party login. The constructor binds the message and
 * confirm button, shows the success text, sets page statistics and records last login type 301.
 * The confirm button and the optional countdown started by startCountdown both end in
 * finishWithResult, which returns RESULT_OK with isNeedClose set and finishes the activity. Views
 * are looked up in the activity, so its layout must already hold both ids before construction.
 */
package com.mivaro.mobile.ebuy.member.login.tracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.listener.LoginActionListener;
import com.mivaro.mobile.ebuy.member.login.model2.UnionLoginInfo;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;

public class UnionLoginSuccessHelper
{

    private SuningBaseActivity activity;

    /**
     * Created without a Looper argument, so it binds to the constructing thread's looper and
     * countdown ticks run there.
     */
    private Handler handler = new Handler();

    /**
     * Remaining seconds; overwritten by startCountdown and decremented once per tick.
     */
    private int countdownSeconds = 2;

    private Button confirmButton;

    private TextView successText;

    private LoginActionListener listener;

    public UnionLoginSuccessHelper(SuningBaseActivity activity, UnionLoginInfo unionLoginInfo, LoginActionListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        // initViews must run first because showSuccess writes to successText.
        initViews();
        showSuccess();
    }

    private void showSuccess()
    {
        String message = activity.getString(R.string.login_unionlogon_success_wechat);
        successText.setText(message);
        activity.getPageStatisticsData().setLayer4(activity.getString(R.string.login_layer4_new_wx_success));
        // 301 matches the success code UnionLoginRequest uses for its recognized provider.
        LoginHelper.setLastLoginType(301);
    }

    private void initViews()
    {
        successText = (TextView) activity.findViewById(R.id.tv_union_login_success_zh);
        confirmButton = (Button) activity.findViewById(R.id.member_btn_login);
        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finishWithResult();
                if (listener != null) {
                    listener.onConfirmClicked();
                }
            }
        });
        confirmButton.setClickable(true);
        if (listener != null) {
            listener.onViewReady();
        }
    }

    public void startCountdown(int seconds)
    {
        // Ticks fire every second after an initial one-second delay; e.g. 3 shows 3s, then 2s and
        // 1s, and finishes on the third tick, three seconds after the call.
        this.countdownSeconds = seconds;
        confirmButton.setText(activity.getString(R.string.login_app_dialog_confirm) + "  " + seconds + "s");
        Runnable countdownRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                countdownSeconds--;
                if (countdownSeconds > 0)
                {
                    confirmButton.setText(activity.getString(R.string.login_app_dialog_confirm) + "  " + countdownSeconds + "s");
                    handler.postDelayed(this, 1000);
                }
                else
                {
                    handler.removeCallbacks(this);
                    confirmButton.setClickable(true);
                    confirmButton.setText(activity.getString(R.string.login_app_dialog_confirm));
                    finishWithResult();
                }
            }
        };
        handler.postDelayed(countdownRunnable, 1000);
    }

    private void finishWithResult()
    {
        Intent intent = new Intent();
        // The launching activity receives isNeedClose true together with RESULT_OK.
        intent.putExtra("isNeedClose", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
