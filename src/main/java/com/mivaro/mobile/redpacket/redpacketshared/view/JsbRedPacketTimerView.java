/*
 * Shows an hours:minutes:seconds countdown to an activity end time and receives ticks as a
 * TickListener. The caller sets a server time and an end time, then passes onTick the milliseconds
 * left from some countdown. onTick takes the current time as server time minus those milliseconds
 * and turns the time remaining into whole seconds. getTimeList splits those seconds into two-digit
 * fields. No end time, zero whole seconds left or an empty split reset every field to 00; a
 * millisecond part is shown or hidden by setSurportHundredMS.
 */
package com.mivaro.mobile.redpacket.redpacketshared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.redpacket.R;

import java.util.ArrayList;
import java.util.List;

public class JsbRedPacketTimerView extends LinearLayout implements TickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    private TextView txtSpliterAfterHour;
    private TextView txtSpliterAfterMinute;
    private TextView txtMilliSecondSpliter;
    private TextView txtMilliSecond;
    private long mServerTime;
    private long mActivityEndTime;
    private int mainTextColor;
    private int hundredMSTextColor;
    /**
     * Controls only whether the millisecond views are visible; no code here writes their text.
     */
    private boolean isSurportHundredMS;
    private boolean isShowPrefix = true;

    public JsbRedPacketTimerView(Context context) {
        super(context);
        initView(context, null);
    }

    public JsbRedPacketTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public JsbRedPacketTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The layout is inflated and added as a child before the lookups, so findViewById on this view
     * finds its fields.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 16720, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        isSurportHundredMS = false;
        isShowPrefix = true;
        View countDownView = View.inflate(context, R.layout.jsb_red_packet_view_count_timer, null);
        addView(countDownView);

        TextView txtPrefix = (TextView) findViewById(R.id.txt_count_down_prefix);
        mTvHour = (TextView) findViewById(R.id.tv_group_time_hour);
        mTvMinute = (TextView) findViewById(R.id.tv_group_time_minute);
        mTvSecond = (TextView) findViewById(R.id.tv_group_time_second);
        txtSpliterAfterHour = (TextView) findViewById(R.id.pin_count_timer_split_after_hour);
        txtSpliterAfterMinute = (TextView) findViewById(R.id.pin_count_timer_split_after_minute);
        txtMilliSecondSpliter = (TextView) findViewById(R.id.txt_group_time_millisecond_spliter);
        txtMilliSecond = (TextView) findViewById(R.id.txt_group_time_millisecond);
        // Applies the default set just above, hiding the millisecond views.
        displayHundredMS();
    }

    public void setServerTime(long time) {
        mServerTime = time;
    }


    public void setGroupEndTime(long time) {
        mActivityEndTime = time;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 16721, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // An end time of zero or less counts as unset, so every field shows 00.
        if (mActivityEndTime <= 0) {
            reset();
            return;
        }
        // Example: server time 10,000,000, 4,000 ms left and end 10,065,000 give current time
        // 9,996,000 and 69 seconds left, shown as 00:01:09. A current time past the end leaves the
        // fields unchanged.
        long currTime = mServerTime - millisUntilFinished;
        if ((currTime > mActivityEndTime)) {
            return;
        }

        // Integer division drops the partial second, so less than 1000 ms remaining becomes 0 and
        // resets.
        long tempCountTime = (mActivityEndTime - currTime) / 1000;
        if (tempCountTime <= 0) {
            reset();
            return;
        }

        setCountDownData(tempCountTime);
    }

    private void setCountDownData(long num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 16722, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        List<String> list = getTimeList(num);
        if (list == null || list.size() <= 0) {
            reset();
        } else {
            // getTimeList returns seconds, minutes and hours in that order.
            mTvSecond.setText(list.get(0));
            mTvMinute.setText(list.get(1));
            mTvHour.setText(list.get(2));
        }
    }

    private void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvSecond.setText("00");
        mTvMinute.setText("00");
        mTvHour.setText("00");
    }

    /**
     * 将秒数拆分为两位的 秒、分、时 字符串，依次放入列表
     */
    public static List<String> getTimeList(long num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(num)}, null, changeQuickRedirect, true, 16724, new Class[]{Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> list = new ArrayList<>();
        // Zero seconds yields an empty list, which setCountDownData treats as a reset.
        if (num == 0) return list;
        // Each field is zero-padded to two digits: 3725 gives "05", "02", "01". Hours do not wrap
        // at 24, so 360,000 seconds gives hours "100".
        list.add((((int) num % 60) < 10) ? "0" + ((int) num % 60) : (((int) num % 60) + ""));
        list.add((((int) num / 60 % 60) < 10) ? "0" + ((int) num / 60 % 60) : (((int) num / 60 % 60) + ""));
        list.add((((int) num / 60 / 60) < 10) ? "0" + ((int) num / 60 / 60) : (((int) num / 60 / 60) + ""));
        return list;
    }

    public boolean isSurportHundredMS() {
        return isSurportHundredMS;
    }

    /**
     * The change shows at once by updating the millisecond views' visibility.
     */
    public void setSurportHundredMS(boolean isSurportHundredMS) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSurportHundredMS ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16725, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isSurportHundredMS = isSurportHundredMS;
        displayHundredMS();
    }


    private void displayHundredMS() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isSurportHundredMS) {
            txtMilliSecondSpliter.setVisibility(VISIBLE);
            txtMilliSecond.setVisibility(VISIBLE);
        } else {
            txtMilliSecondSpliter.setVisibility(GONE);
            txtMilliSecond.setVisibility(GONE);
        }
    }
}
