/*
 * Shows a year, month and day wheel picker in a custom-styled dialog and reports the chosen date
 * to an optional listener when the user confirms. The constructor seeds the year, month and day
 * fields. onCreate binds the three wheels and builds them in order: year, then month, then day,
 * because each later range depends on the earlier values. Each wheel change writes its field,
 * rebuilds the wheels that depend on it and refreshes the title text. All three wheel ranges stop
 * at the current date. Confirm hands the fields to the listener and closes, and cancel just
 * closes.
 */
package com.mivaro.mobile.ebuy.member.myebuy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.setting.view.wheel.NumericWheelAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.setting.view.wheel.WheelView;

import java.util.Calendar;

/**
 * 生日设置 Dialog
 */
public class BirthdayDialog extends Dialog {

    /**
     * Static hook that PatchProxy reads on each guarded call; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Calendar calendar;
    /**
     * The selected year, the 1-based month (1–12) and the 1-based day are the state the wheels
     * edit and the values sent on confirm.
     */
    private int year = 2016;
    private int month = 1;
    private int day = 1;
    private OnDateSelectedListener dateListener;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private TextView titleView;

    /**
     * A non-positive argument keeps the field's default, so passing 0 for an unknown month leaves
     * month at 1.
     */
    public BirthdayDialog(Context context, int year, int month, int day) {
        super(context, R.style.customdialog);
        if (year > 0) {
            this.year = year;
        }
        if (month > 0) {
            this.month = month;
        }
        if (day > 0) {
            this.day = day;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch attached through changeQuickRedirect takes this call, isSupported is true
        // and the rest of the body is skipped; the other guarded methods open the same way, each
        // keyed by its own id.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8879,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_act_myebuy_birthday_dailog);
        titleView = (TextView) findViewById(R.id.alertTitle);
        // Snapshot of the current time that caps the year, month and day ranges below; it is taken
        // only here, so it is not refreshed while the dialog stays open.
        calendar = Calendar.getInstance();
        yearWheel = (WheelView) findViewById(R.id.wheel_year);
        monthWheel = (WheelView) findViewById(R.id.wheel_month);
        dayWheel = (WheelView) findViewById(R.id.wheel_day);
        yearWheel.addChangedListener(wheelChangedListener);
        monthWheel.addChangedListener(wheelChangedListener);
        dayWheel.addChangedListener(wheelChangedListener);
        // Setup runs year, then month, then day, because the month range needs the year and the
        // day range needs both.
        setupYearWheel();
        setupMonthWheel(year);
        setupDayWheel(year, month);
        Button ok = (Button) findViewById(R.id.time_confirm);
        Button cancel = (Button) findViewById(R.id.time_cancel);
        ok.setOnClickListener(confirmClickListener);
        // Both buttons share confirmClickListener, which branches on the view id.
        cancel.setOnClickListener(confirmClickListener);
        if (null != getWindow()) {
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The dialog width becomes 90% of the display width; for example, 1080 px gives 972
            // px.
            lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
            BirthdayDialog.this.getWindow().setAttributes(lp);
        }
    }

    private void updateDateText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8875, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Writes the selection without zero padding, so month 3 and day 7 appear as 3 and 7, not
        // 03 and 07.
        String s = String.valueOf(year) + "-" + month + "-" + day;
        titleView.setText(s);
    }

    /**
     * 设置年的wheel，范围从1950到当前年份
     */
    private void setupYearWheel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8876, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Items run from 1950 to the current year inclusive, and the item index is year - 1950, so
        // 1990 is item 40.
        yearWheel.setAdapter(new NumericWheelAdapter(1950, calendar.get(Calendar.YEAR)));
        yearWheel.setCurrentItem(year - 1950);
    }

    /**
     * @param year 年份
     */
    private void setupMonthWheel(int year) {
        if (PatchProxy.proxy(new Object[]{year}, this, changeQuickRedirect, false, 8877, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        int maxMonth = 12;
        // In the current year, months stop at the current month; Calendar.MONTH is 0-based, hence
        // the +1.
        if (year == calendar.get(Calendar.YEAR)) {
            maxMonth = calendar.get(Calendar.MONTH) + 1;
        }
        monthWheel.setAdapter(new NumericWheelAdapter(1, maxMonth));
        // The index is month - 1, the inverse of month = newValue + 1 in the change listener.
        monthWheel.setCurrentItem(month - 1);
    }

    /**
     * @param month 月份
     */
    private void setupDayWheel(int year, int month) {
        if (PatchProxy.proxy(new Object[]{year, month}, this, changeQuickRedirect, false, 8878,
                new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Month length is 30 for months 4, 6, 9 and 11 and 31 otherwise; February has 29 days in
        // Gregorian leap years (divisible by 4 but not by 100, or divisible by 400). For example,
        // 1952 gives 29 and 1950 gives 28.
        int maxDay = 31;
        if (month == 4 || month == 6 || month == 9 || month == 11) {
            maxDay = 30;
        } else if (month == 2) {
            if (year % 400 == 0 || (year % 100 != 0 && year % 4 == 0)) {
                maxDay = 29;
            } else {
                maxDay = 28;
            }
        }
        // In the current year and month, the range ends at today's day of the month, overriding
        // the calendar length.
        if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) + 1) {
            maxDay = calendar.get(Calendar.DATE);
        }
        dayWheel.setAdapter(new NumericWheelAdapter(1, maxDay));
        // The clamp keeps day inside the new range; for example, day 31 after switching to month 4
        // becomes 30, which is item 29.
        if (day > maxDay) {
            day = maxDay;
        }
        dayWheel.setCurrentItem(day - 1);
    }

    /**
     * Shared by the confirm and cancel buttons; only confirm reports the fields, and a null
     * listener just means the dialog closes.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8880,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v.getId() == R.id.time_confirm) {
                if (dateListener != null) {
                    dateListener.onDateSelected(year, month, day);
                }
                BirthdayDialog.this.dismiss();
            } else if (v.getId() == R.id.time_cancel) {
                BirthdayDialog.this.dismiss();
            }
        }
    };

    /**
     * Maps each wheel's new index back to a value and rebuilds what depends on it. A year change
     * rebuilds months and days, a month change rebuilds days, and a day change only updates the
     * text.
     */
    private com.mivaro.mobile.ebuy.member.myebuy.setting.view.wheel.OnWheelChangedListener wheelChangedListener =
            new com.mivaro.mobile.ebuy.member.myebuy.setting.view.wheel.OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (PatchProxy.proxy(new Object[]{wheel, oldValue, newValue}, this, changeQuickRedirect, false,
                            8881, new Class[]{WheelView.class, int.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (wheel.getId() == R.id.wheel_year) {
                        year = newValue + 1950;
                        setupMonthWheel(year);
                        // Passes the stored month, so the day range follows the new year; for
                        // example, February grows to 29 days when a leap year is picked.
                        setupDayWheel(year, month);
                        updateDateText();
                    } else if (wheel.getId() == R.id.wheel_month) {
                        month = newValue + 1;
                        setupDayWheel(year, month);
                        updateDateText();
                    } else if (wheel.getId() == R.id.wheel_day) {
                        day = newValue + 1;
                        updateDateText();
                    }
                }
            };

    /**
     * Listener interface definition for this component
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    /**
     * Stored and read only when confirm is clicked; it may be set at any time before that.
     */
    public void setDateSelectedListener(OnDateSelectedListener dateListener) {
        this.dateListener = dateListener;
    }
}
