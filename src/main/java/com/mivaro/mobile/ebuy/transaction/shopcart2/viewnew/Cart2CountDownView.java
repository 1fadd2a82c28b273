/*
 * Shows a remaining duration as hour, minute and second text fields inflated from
 * view_cart2_count_timer_new. formatTime splits milliseconds into two-digit strings, and
 * setCountDownData writes them to the three views or falls back to 00 when nothing is produced.
 * Detaching from the window cancels and drops any held CountDownTimer.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

import java.util.ArrayList;
import java.util.List;

public class Cart2CountDownView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cancelled and cleared only on detach; once cancelled it is set to null, so a second cancel
     * is skipped.
     */
    private CountDownTimer countDownTimer;
    private TextView descView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    public Cart2CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors inflate the same layout into this view before initViews looks up the
        // text fields, so initViews depends on that order.
        View.inflate(context, R.layout.view_cart2_count_timer_new, this);
        initViews();
    }

    public Cart2CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_cart2_count_timer_new, this);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.descView = (TextView) findViewById(R.id.tv_count_down_desc);
        this.hourView = (TextView) findViewById(R.id.tv_group_time_hour);
        this.minuteView = (TextView) findViewById(R.id.tv_group_time_minute);
        this.secondView = (TextView) findViewById(R.id.tv_group_time_second);
    }

    private void setCountDownData(long distanceTime) {
        if (PatchProxy.proxy(new Object[]{new Long(distanceTime)}, this, changeQuickRedirect, false, 15810, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<String> datas = formatTime(distanceTime);
        // formatTime returns either no entries or exactly three, ordered seconds, minutes, hours,
        // so indices 0 to 2 are present here.
        if (datas.size() > 0) {
            this.secondView.setText(datas.get(0));
            this.minuteView.setText(datas.get(1));
            this.hourView.setText(datas.get(2));
            return;
        }
        // An empty list, which comes from a zero duration, shows 00:00:00.
        this.secondView.setText("00");
        this.minuteView.setText("00");
        this.hourView.setText("00");
    }

    private List<String> formatTime(long milliSecond) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(milliSecond)}, this, changeQuickRedirect, false, 15811, new Class[]{Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> datas = new ArrayList<>();
        // Zero yields an empty list, so the caller falls back to 00 for every field.
        if (milliSecond == 0) {
            return datas;
        }
        // Example: 3,725,000 ms gives 3725 s; seconds 3725 % 60 = 5 gives "05", total minutes 62,
        // minutes 62 % 60 = 2 gives "02", and hours 62 / 60 = 1 gives "01".
        int second = (int) (milliSecond / 1000);
        int after = second % 60;
        if (after < 10) {
            datas.add("0" + after);
        } else {
            datas.add("" + after);
        }
        int minusecond = second / 60;
        int min = minusecond % 60;
        if (min < 10) {
            datas.add("0" + min);
        } else {
            datas.add("" + min);
        }
        // Hours wrap at 24, so whole days are dropped: 90,000,000 ms (25 hours) shows 01:00:00.
        int hour = (minusecond / 60) % 24;
        if (hour < 10) {
            datas.add("0" + hour);
        } else {
            datas.add("" + hour);
        }
        return datas;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The timer is cancelled on detach so it stops updating views that have left the window.
        super.onDetachedFromWindow();
        cancelTimer();
    }

    private void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }
}
