/*
 * Shows a countdown as two-digit hour, minute and second text fields and can drive them from a
 * CouponCountDownTimer. onFinishInflate inflates the coupon_view_countdown layout into this view
 * and looks up the text fields, so the setters and the timer need it to have run first.
 * startCountTime replaces any running timer, and each tick goes through getTimeFormat, which
 * splits the value into hours, minutes and seconds and pads them through setHour, setMinute and
 * setSecond. When the timer ends it shows zeros, clears isCountDown and calls the
 * OnTimeFinishListener.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.couponsearch.statistics.CouponCountDownTimer;
import com.mivaro.mobile.ebuy.search.R;

/**
 * Desc:倒计时
 */

public class CouponCountDownView extends LinearLayout {

    /**
     * Robust redirection hook: each guarded method first asks PatchProxy.proxy and returns at
     * once, skipping its own body, when the call is reported as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnTimeFinishListener mListener;
    private TextView txtTips;
    private TextView txtHour;
    private TextView txtMinute;
    private TextView txtSecond;
    private TextView txtFirst;
    private TextView txtSec;
    /**
     * Set true by startCountTime and false only in the timer's onFinish; cancelTimer leaves it
     * unchanged.
     */
    public boolean isCountDown;
    /**
     * The single timer this view drives, kept so startCountTime and cancelTimer can cancel it;
     * null before the first start and after cancelTimer.
     */
    private CouponCountDownTimer countDownTimer;

    public CouponCountDownView(Context context) {
        this(context, null);
    }

    public CouponCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponCountDownView(Context context,
                               AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 7054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Inflating with this view as root attaches the layout's views as children, so the lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.coupon_view_countdown, this);
        txtHour = findViewById(R.id.coupon_view_hour);
        txtMinute = findViewById(R.id.coupon_view_minute);
        txtSecond = findViewById(R.id.coupon_view_second);
        txtTips = findViewById(R.id.coupon_view_tips);
        txtFirst = findViewById(R.id.coupon_view_middle_first);
        txtSec = findViewById(R.id.coupon_view_middle_second);
    }


    /**
     * 设置Tips颜色
     */

    public void setTipsColor(int color) {

        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 7055, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        txtTips.setTextColor(color);
    }


    public void setHour(String hour) {
        if (PatchProxy.proxy(new Object[]{hour}, this, changeQuickRedirect, false, 7056, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pads one-character values so "5" becomes "05"; the length check ignores surrounding
        // spaces, but the padded text keeps them.
        if (hour.trim().length() == 1)
            hour = "0" + hour;
        txtHour.setText(hour);
    }

    public void setMinute(String minute) {
        if (PatchProxy.proxy(new Object[]{minute}, this, changeQuickRedirect, false, 7057, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (minute.trim().length() == 1)
            minute = "0" + minute;
        txtMinute.setText(minute);
    }

    public void setSecond(String second) {
        if (PatchProxy.proxy(new Object[]{second}, this, changeQuickRedirect, false, 7058, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (second.trim().length() == 1)
            second = "0" + second;
        txtSecond.setText(second);
    }

    public void startCountTime(long reset) {
        if (PatchProxy.proxy(new Object[]{reset}, this, changeQuickRedirect, false, 7059, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels and drops any earlier timer first, so two timers never write to the same fields.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        isCountDown = true;
        // Only a positive reset starts a timer, stepping every 1000; with zero or less nothing is
        // scheduled and the fields keep their current text.
        if (reset > 0)
            countDownTimer = new CouponCountDownTimer(reset, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 7062,
                            new Class[]{long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each tick redraws the fields from the value the timer passes in.
                    getTimeFormat(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7063,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Draws zeros before clearing the flag and calling the listener, so the
                    // listener sees the final state.
                    getTimeFormat(0);
                    isCountDown = false;
                    if (mListener != null) {
                        mListener.onFinish();
                    }
                }
            }.start();
    }

    /**
     * Converts milliseconds to whole seconds, dropping the remainder, then peels off seconds,
     * minutes and hours; hours wrap at 24, so days are not shown. Example: 3725500 ms gives 3725
     * s, so second 5, then 62 gives minute 2, then 1 gives hour 1, displayed as 01, 02, 05;
     * 90000000 ms (25 hours) shows hour 01.
     */
    private void getTimeFormat(long leftTime) {
        if (PatchProxy.proxy(new Object[]{leftTime}, this, changeQuickRedirect, false, 7060, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder hourBuilder = new StringBuilder(2);
        StringBuilder minuteBuilder = new StringBuilder(2);
        StringBuilder secondBuilder = new StringBuilder(2);

        //计算剩余时
        int leftSecond = (int) (leftTime / 1000);
        int second = leftSecond % 60;
        // The compound assignments divide leftSecond in place, so each line works on the next
        // larger unit.
        int minute = (leftSecond /= 60) % 60;
        int hour = (leftSecond /= 60) % 24;

        secondBuilder.append(second);
        minuteBuilder.append(minute);
        hourBuilder.append(hour);

        setHour(hourBuilder.toString());
        setMinute(minuteBuilder.toString());
        setSecond(secondBuilder.toString());
    }

    public void setAllowance(boolean allowance) {
    }

    /**
     * 设置倒计时结束监听器
     */
    public interface OnTimeFinishListener {
        void onFinish();
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops the notification.
     */
    public void setOnTimeFinishListener(OnTimeFinishListener listener) {
        mListener = listener;
    }

    /**
     * 停止倒计时
     */
    public void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels without touching isCountDown or the shown digits, so the last drawn time stays
        // on screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
