/*
 * A button that counts down in whole seconds: it shows the remaining time while disabled, and
 * shows a re-request label and color again when the count reaches zero or is reset. startCountDown
 * seeds remainingTime and posts tickRunnable, which redraws, decrements and reposts itself each
 * second through the shared Handler; resetCountDown removes those posts. An optional listener gets
 * onTick twenty seconds in and onFinish at zero, each with the caller-set frequency.
 */
package com.mivaro.mobile.ebuy.member.login.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

/**
 * 倒计时按钮
 *
 */
public class CountDownTime extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int totalTime = 0;
    private int remainingTime;
    /**
     * Bound to the Looper of the thread that builds the view, so ticks run on that thread.
     */
    private Handler handler = new Handler();
    private CountDownListener countDownListener;
    /**
     * Passed unchanged to both listener callbacks; defaults to 1.
     */
    private int frequency = 1; //判断哪个接口刷新的

    /**
     * A color resource id; 0 means member_color_E62E2E is used when the button is enabled again.
     */
    private int getAgainTextColor = 0;

    public CountDownTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 倒计时的回调
     */
    public interface CountDownListener {

        //倒计时进行20秒时的回调
        void onTick(int frequency);

        //倒计时结束的回调
        void onFinish(int frequency);
    }

    /**
     * 设置回调
     */
    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * 哪个接口调用刷新
     */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * 设置获取验证码按钮字体的颜色
     */
    public void setGetAgainColor(int textColor) {
        this.getAgainTextColor = textColor;
    }

    /**
     * 默认不需要调用
     * 设置倒计时时长,可设置动态的．默认90秒的倒计时．
     */
    public void setTime(int time) {
        this.totalTime = time;
    }

    //倒计时开始
    public void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8069, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A zero duration, the default, becomes 90 seconds; any other setTime value is used as
        // given.
        if (totalTime == 0) {
            totalTime = 90;
        }
        this.remainingTime = totalTime;
        // The first tick runs at once, so a 90-second count shows 90 first and reaches the finish
        // branch on the 91st run, about 90 seconds later.
        handler.post(tickRunnable);
    }

    //重置倒计时按钮
    public void resetCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8070, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Removing every pending callback stops the tick chain; onFinish is not called on this
        // path.
        handler.removeCallbacksAndMessages(null);
        setText(getResources().getString(R.string.login_reget_checkcode));
        setEnabled(true);
        if (getAgainTextColor != 0) {
            setTextColor(getResources().getColorStateList(getAgainTextColor));
        } else {
            setTextColor(getResources().getColorStateList(R.color.member_color_E62E2E));
        }
    }

    private Runnable tickRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8071, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (remainingTime == 0) {
                String text = getResources().getString(R.string.login_reget_checkcode);
                setText(text);
                setEnabled(true);
                if (getAgainTextColor != 0) {
                    setTextColor(getResources().getColorStateList(getAgainTextColor));
                } else {
                    setTextColor(getResources().getColorStateList(R.color.member_color_E62E2E));
                }
                if (countDownListener != null) {
                    countDownListener.onFinish(frequency);
                }
            } else {
                setText(getResources().getString(R.string.login_second_count_time, remainingTime));
                if (countDownListener != null) {
                    // Checked before the decrement, so with totalTime 90 this fires on the tick
                    // that shows 70; with totalTime 20 or less it never fires, because
                    // remainingTime 0 takes the finish branch.
                    if (totalTime - remainingTime == 20) {
                        countDownListener.onTick(frequency);
                    }
                }
                remainingTime--;
                setEnabled(false);
                setTextColor(getResources().getColorStateList(R.color.member_color_CCCCCC));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTime(Context context) {
        super(context);
    }

}
