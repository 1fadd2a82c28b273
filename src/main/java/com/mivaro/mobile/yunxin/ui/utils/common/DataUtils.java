/*
 * Static helpers that turn epoch milliseconds into display strings, parse strings back into
 * milliseconds, and answer time-window questions for the chat UI. Every method except
 * isTimeGapExceeded first offers its arguments to the Robust PatchProxy hook and returns the
 * patched result when isSupported is true; otherwise it runs its own body. The relative checks
 * read now through getServerTimeMillis, so their answers depend on the offset stored in the chat
 * config at call time. Parse failures come back as 0 rather than as exceptions, except in
 * parseIsoTimeOrNow.
 */
package com.mivaro.mobile.yunxin.ui.utils.common;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday and index 6 is Saturday.
     */
    private static final String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Indexed directly by a numeric period code; slot 0 is empty, and formatDateWithPeriod only
     * reads codes 1 to 4.
     */
    private static final String[] periodNames = {"", "上午", "下午", "全天", "晚上"};
    /**
     * Handed to each PatchProxy.proxy call below; the hook uses it to decide whether a patched
     * result replaces a method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DataUtils() {
    }

    /**
     * Raw device clock; unlike getServerTimeMillis it ignores the server offset.
     */
    public static long getCurrentTimeMillis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24642, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : System.currentTimeMillis();
    }

    public static String formatDateTime(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 24643, new Class[]{Long.TYPE}, String.class);
        // A new SimpleDateFormat per call keeps this non-thread-safe formatter unshared; output
        // uses the default time zone.
        return proxy.isSupported ? (String) proxy.result : (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(time));
    }

    /**
     * Parses with the caller's pattern in the default time zone; a ParseException gives 0, but an
     * invalid pattern still throws IllegalArgumentException.
     */
    public static long parseDateTime(String text, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, pattern}, null, changeQuickRedirect, true, 24644, new Class[]{String.class, String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        } else {
            try {
                return (new SimpleDateFormat(pattern)).parse(text).getTime();
            } catch (ParseException e) {
                return 0L;
            }
        }
    }

    /**
     * ZZ is the RFC 822 zone letter, so the text must carry an offset such as +0800; empty text or
     * a ParseException gives 0.
     */
    public static long parseIsoTime(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 24645, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        } else if (TextUtils.isEmpty(text)) {
            return 0L;
        } else {
            try {
                return (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ")).parse(text).getTime();
            } catch (ParseException e) {
                return 0L;
            }
        }
    }

    /**
     * Uses the same pattern as parseIsoTime, but any exception while parsing yields the current
     * device time, while empty text still yields 0.
     */
    public static long parseIsoTimeOrNow(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 24646, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        } else if (TextUtils.isEmpty(text)) {
            return 0L;
        } else {
            try {
                return (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ")).parse(text).getTime();
            } catch (Exception e) {
                return System.currentTimeMillis();
            }
        }
    }

    /**
     * Delegates with a five-minute window; in production the one-day rule applies instead.
     */
    public static boolean isTimedOut(Context context, long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(time)}, null, changeQuickRedirect, true, 24647, new Class[]{Context.class, Long.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isTimedOutAfterMinutes(context, time, 5);
    }

    /**
     * Measures the age of time against server-corrected now. A zero time or a null context means
     * not timed out, and the context is otherwise unused. The >= test counts an age exactly equal
     * to the window as timed out.
     */
    public static boolean isTimedOutAfterMinutes(Context context, long time, int minutes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(time), new Integer(minutes)}, null, changeQuickRedirect, true, 24648, new Class[]{Context.class, Long.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (0L != time && context != null) {
            long now = getServerTimeMillis();
            // production uses a fixed one-day window instead of the given minutes
            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                return now - time >= 86400000L;
            } else {
                // With minutes 5 the window is 5 * 60 * 1000 = 300000 ms.
                return now - time >= (long) (minutes * 60 * 1000);
            }
        } else {
            return false;
        }
    }

    /**
     * Production ignores the caller's value and returns 5000 ms; any other environment returns
     * timeout unchanged.
     */
    public static long resolveTimeout(long timeout) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timeout)}, null, changeQuickRedirect, true, 24649, new Class[]{Long.TYPE}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : "prd".equals(SuningUrl.ENVIRONMENT) ? 5000L : timeout;
    }

    public static String formatSmartTime(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 24650, new Class[]{Long.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : formatRelativeDate(time, false);
    }

    /**
     * Compares calendar fields of time with server-corrected now in the default zone. The same day
     * shows HH:mm, one day earlier shows the yesterday label, two days earlier shows the weekday
     * name, and anything else shows the date. withTime appends HH:mm to the yesterday and weekday
     * labels and adds it to the date form; time 0 gives an empty string.
     */
    public static String formatRelativeDate(long time, boolean withTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time), new Byte(withTime ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 24651, new Class[]{Long.TYPE, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (time == 0L) {
            return "";
        } else {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(getServerTimeMillis());
            Calendar target = Calendar.getInstance();
            target.setTimeInMillis(time);
            Object result = null;
            // Field 1 is Calendar.YEAR. The day-based labels apply only within one calendar year,
            // so a time on the last day of the previous year falls through to the full date.
            if (target.get(1) == now.get(1)) {
                // Field 6 is Calendar.DAY_OF_YEAR. For example, target day 40 with now on day 41
                // picks the yesterday label, and a target later in the year than now reaches the
                // date branch.
                if (target.get(6) == now.get(6)) {
                    result = timeFormat.format(new Date(time));
                } else if (target.get(6) + 1 == now.get(6)) {
                    result = "昨天";
                    if (withTime) {
                        result = (String) result + " " + timeFormat.format(new Date(time));
                    }
                } else if (target.get(6) + 2 == now.get(6)) {
                    // Field 7 is Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday,
                    // matching weekNames after subtracting one.
                    int dayOfWeek = target.get(7);
                    if (dayOfWeek >= 1 && dayOfWeek <= 7) {
                        result = weekNames[dayOfWeek - 1];
                        if (withTime) {
                            result = (String) result + " " + timeFormat.format(new Date(time));
                        }
                    } else {
                        result = "";
                    }
                } else if (withTime) {
                    result = dateTimeFormat.format(new Date(time));
                } else {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    result = dateFormat.format(new Date(time));
                }
            } else if (withTime) {
                result = dateTimeFormat.format(new Date(time));
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                result = dateFormat.format(new Date(time));
            }

            return (String) result;
        }
    }

    /**
     * Adds milliseconds after a space, as in 13:45:07 123; format(Object) accepts the boxed long
     * as a Number.
     */
    public static String formatFullTimestamp(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 24652, new Class[]{Long.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")).format(time);
    }

    public static String formatTimestampMillis(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 24653, new Class[]{Long.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")).format(time);
    }

    /**
     * Reverses formatTimestampMillis in the same time zone; empty text or a ParseException gives
     * 0.
     */
    public static long parseTimestampMillis(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 24654, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        } else if (TextUtils.isEmpty(text)) {
            return 0L;
        } else {
            try {
                return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")).parse(text).getTime();
            } catch (ParseException e) {
                return 0L;
            }
        }
    }

    /**
     * Reads a decimal millisecond count, not a formatted date. Empty text gives 0, and non-numeric
     * text such as 12a is logged and gives 0.
     */
    public static long parseTimeToLong(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 24655, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        } else if (TextUtils.isEmpty(text)) {
            return 0L;
        } else {
            try {
                return Long.parseLong(text);
            } catch (Exception e) {
                SuningLog.e("DataUtils", "fun#parseTimeToLong " + e);
                return 0L;
            }
        }
    }

    public static String formatTime(long time, String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time), pattern}, null, changeQuickRedirect, true, 24656, new Class[]{Long.TYPE, String.class}, String.class);
        // A zero time returns an empty string before the pattern is used.
        return proxy.isSupported ? (String) proxy.result : time == 0L ? "" : new SimpleDateFormat(pattern).format(time);
    }

    /**
     * Local time corrected by the offset to the server clock.
     */
    public static long getServerTimeMillis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24657, new Class[0], Long.TYPE);
        // A positive yxTimeStep means the device clock runs ahead of the server, so the result is
        // moved earlier.
        return proxy.isSupported ? ((Long) proxy.result).longValue() : System.currentTimeMillis() - YunxinChatConfig.yxTimeStep;
    }

    /**
     * Compares year, month and day of month of time and of server-corrected now, using
     * android.text.format.Time in the default zone. The target fields are copied out before the
     * same Time object is reset to now. Any exception yields false.
     */
    public static boolean isToday(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 24658, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            try {
                Time date = new Time();
                date.set(time);
                int year = date.year;
                int month = date.month;
                int monthDay = date.monthDay;
                date.set(getServerTimeMillis());
                return year == date.year && month == date.month && monthDay == date.monthDay;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static boolean isRecentlyActive(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 24659, new Class[]{Long.TYPE}, Boolean.TYPE);
        // True while server-corrected now is at most 1800000 ms (30 minutes) past time, so a
        // future time always counts as recent.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getServerTimeMillis() <= time + 1800000L;
    }

    /**
     * True when server-corrected now lies between today's start and end times inclusive, since
     * only being strictly before start or after end excludes it; exceptions yield false.
     */
    public static boolean isCurrentInTimeScope(int startHour, int startMinute, int endHour, int endMinute) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(startHour), new Integer(startMinute), new Integer(endHour), new Integer(endMinute)}, null, changeQuickRedirect, true, 24660, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            boolean inScope = false;

            try {
                long localNow = System.currentTimeMillis();
                long serverNow = getServerTimeMillis();
                Time current = new Time();
                current.set(serverNow);
                Time start = new Time();
                // Start and end take their date from the device clock and override only hour and
                // minute. A window whose end is earlier than its start, such as 22:00 to 02:00,
                // therefore never matches.
                start.set(localNow);
                start.hour = startHour;
                start.minute = startMinute;
                Time end = new Time();
                end.set(localNow);
                end.hour = endHour;
                end.minute = endMinute;
                boolean beforeStart = current.before(start);
                boolean afterEnd = current.after(end);
                if (!beforeStart && !afterEnd) {
                    inScope = true;
                } else {
                    inScope = false;
                }

                SuningLog.i("DataUtils", "result=" + inScope);
                return inScope;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Keeps only mm:ss of time read as a clock instant in the default zone. For example, 61000
     * gives 01:01 in a whole-hour zone, and 3661000 also gives 01:01 because the hour is dropped.
     */
    public static String formatMinuteSecond(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 24661, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            try {
                Date date = new Date(time);
                return new SimpleDateFormat("mm:ss").format(date);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Turns a yyyyMMdd date and a numeric period code into yyyy-MM-dd, then the weekday name in
     * parentheses, then the period label; codes outside 1 to 4 leave the label empty. An
     * unparsable date or a non-numeric period returns an empty string through the catch.
     */
    public static String formatDateWithPeriod(String date, String period) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, period}, null, changeQuickRedirect, true, 24662, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            try {
                Calendar calendar = Calendar.getInstance();
                Date parsed = (new SimpleDateFormat("yyyyMMdd")).parse(date);
                calendar.setTime(new Date(parsed.getTime()));
                int dayOfWeek = calendar.get(7);
                String weekName = weekNames[dayOfWeek - 1];
                String periodName = "";
                int periodIndex = Integer.valueOf(period);
                if (periodIndex < periodNames.length && periodIndex > 0) {
                    periodName = periodNames[periodIndex];
                } else {
                    periodName = "";
                }

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateText = dateFormat.format(parsed);
                StringBuilder builder = new StringBuilder();
                builder.append(dateText);
                builder.append(" (");
                builder.append(weekName);
                builder.append(") ");
                builder.append(periodName);
                return builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Not routed through PatchProxy; true when time is at least 120000 ms (two minutes) after
     * lastTime. A lastTime of 0 means there is no previous time and gives false, as does a time
     * earlier than lastTime.
     */
    public static boolean isTimeGapExceeded(long time, long lastTime) {
        if (0L == lastTime) {
            return false;
        } else {
            long gap = time - lastTime;
            return gap >= 120000L;
        }
    }
}
