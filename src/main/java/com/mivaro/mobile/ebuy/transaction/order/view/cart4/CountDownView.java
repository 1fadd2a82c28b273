/*
 * Shows a countdown as hours, minutes, seconds and a tenths digit, switches to a finished state
 * with a tip text at zero, and then calls back. startCountDown stores the callback and replaces
 * any running ViewCountDownTimer with a new one. The timer's tick and finish callbacks both go
 * through updateViews, which uses formatTime to split the remaining tenths into text, or takes the
 * finished branch when nothing is left. onDetachedFromWindow cancels the timer.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.cart4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.util.ViewCountDownTimer;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class CountDownView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView hourView;
    TextView microView;
    TextView minuteView;
    /**
     * Invoked by updateViews each time it reaches the finished state. It is overwritten on every
     * startCountDown call, including calls that start no timer.
     */
    CommonCallback<Void, Void> finishCallback;
    TextView secondView;
    /**
     * The one active timer, replaced on each startCountDown with a positive duration and cancelled
     * on detach.
     */
    ViewCountDownTimer<CountDownView> timer;
    TextView tipsView;
    /**
     * Pads hours, minutes and seconds to at least two digits, so 5 prints as 05. A value of 100 or
     * more keeps all its digits.
     */
    final DecimalFormat twoDigitFormat = new DecimalFormat("00");

    public CountDownView(Context context) {
        super(context);
        init();
    }

    public CountDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public CountDownView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13474, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_cart4_count_down, this);
        this.hourView = (TextView) findViewById(R.id.tv_count_down_hour);
        this.minuteView = (TextView) findViewById(R.id.tv_count_down_minute);
        this.secondView = (TextView) findViewById(R.id.tv_count_down_second);
        this.microView = (TextView) findViewById(R.id.tv_count_down_micro);
        this.tipsView = (TextView) findViewById(R.id.tv_count_down_tips);
        setOrientation(HORIZONTAL);
    }

    /**
     * Passes the state on to all five text views. updateViews enables the view while time remains
     * and disables it once finished.
     */
    public void setEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 13475, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setEnabled(enabled);
        this.hourView.setEnabled(enabled);
        this.minuteView.setEnabled(enabled);
        this.secondView.setEnabled(enabled);
        this.microView.setEnabled(enabled);
        this.tipsView.setEnabled(enabled);
    }

    public void startCountDown(long seconds, CommonCallback<Void, Void> commonCallback) {
        if (PatchProxy.proxy(new Object[]{new Long(seconds), commonCallback}, this, changeQuickRedirect,
                false, 13476, new Class[]{Long.TYPE, CommonCallback.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The callback is stored even when seconds <= 0. In that case no timer starts and the views are
        // left unchanged.
        this.finishCallback = commonCallback;
        if (seconds > 0) {
            // Cancels the previous timer so that two timers never write into the same views after
            // a second startCountDown call.
            if (this.timer != null) {
                this.timer.cancel();
            }
            this.timer = new ViewCountDownTimer<CountDownView>(this, seconds, 0.1f) {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onTimerTick(
                        WeakReference<CountDownView> weakReference, long tenths) {
                    if (PatchProxy
                            .proxy(new Object[]{weakReference, new Long(tenths)}, this, changeQuickRedirect,
                                    false, 13480,
                                    new Class[]{WeakReference.class, Long.TYPE},
                                    Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    // A cleared reference or a missing view means the tick is ignored.
                    if (weakReference != null && weakReference.get() != null) {
                        // The view comes from the reference, while finishCallback is read from the
                        // instance that started the timer. With this code both are the same view.
                        CountDownView.this.updateViews(weakReference.get(), tenths);
                    }
                }

                public void onTimerFinished(WeakReference<CountDownView> weakReference) {
                    if (PatchProxy.proxy(new Object[]{weakReference}, this, changeQuickRedirect,
                            false, 13481, new Class[]{WeakReference.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (weakReference != null && weakReference.get() != null) {
                        // Passing 0 makes formatTime return null, which sends updateViews into the
                        // finished branch.
                        CountDownView.this.updateViews(weakReference.get(), 0);
                    }
                }
            };
            this.timer.start();
        }
    }

    private void updateViews(CountDownView countDownView, long tenths) {
        if (PatchProxy.proxy(new Object[]{countDownView, new Long(tenths)}, this, changeQuickRedirect, false,
                13477, new Class[]{CountDownView.class, Long.TYPE},
                Void.TYPE).isSupported || countDownView == null) {
            return;
        }
        // null means no time is left. Any value of 0 or below, whether from a tick or from
        // onTimerFinished, takes the finished branch and invokes the callback each time it gets
        // there.
        String[] formatTime = formatTime(tenths);
        if (formatTime != null) {
            countDownView.setEnabled(true);
            countDownView.hourView.setText(formatTime[0]);
            countDownView.minuteView.setText(formatTime[1]);
            countDownView.secondView.setText(formatTime[2]);
            countDownView.microView.setText(formatTime[3]);
            // Clears the finished tip left over if an earlier countdown on this view ran out.
            countDownView.tipsView.setText(null);
            return;
        }
        // Finished state: the view is disabled, every field shows zeros and the tip shows the
        // count-over text.
        countDownView.setEnabled(false);
        countDownView.hourView.setText("00");
        countDownView.minuteView.setText("00");
        countDownView.secondView.setText("00");
        countDownView.microView.setText("0");
        countDownView.tipsView.setText(
                TSCommonUtil.getString(R.string.ts_order_count_over_str));
        if (this.finishCallback != null) {
            this.finishCallback.onCallbackResult(null, null);
        }
    }

    /**
     * Splits tenths, counted in tenths of a second, into hours, minutes, seconds and one tenths digit.
     * For example, 37265 gives 3726 s, which becomes "01", "02", "06" and "5". Returns null for
     * zero or negative values.
     */
    private String[] formatTime(long tenths) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(tenths)}, this, changeQuickRedirect, false, 13478,
                new Class[]{Long.TYPE}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        if (tenths <= 0) {
            return null;
        }
        // Hours, minutes and seconds all come from whole seconds, with tenths / 10 dropping the
        // tenths digit. For 5999, 599 s gives 0 hours, 9 minutes and 59 seconds, and 5999 % 10
        // gives 9.
        long hours = (tenths / 10) / 3600;
        long minutes = ((tenths / 10) % 3600) / 60;
        long seconds = (tenths / 10) % 60;
        long tenthDigit = tenths % 10;
        StringBuilder sb = new StringBuilder();
        // The tenths digit is a single unpadded character from 0 to 9.
        sb.append(tenthDigit);
        return new String[]{this.twoDigitFormat.format(hours), this.twoDigitFormat.format(minutes),
                this.twoDigitFormat.format(seconds), sb.toString()};
    }

    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.timer != null) {
            // Leaving the window only stops the timer: the finish callback is for a countdown
            // that ran out. super.onDetachedFromWindow() is called last.
            this.timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
