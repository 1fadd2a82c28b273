/*
 * Collects small helpers used around the coupon center. They include lenient parsers that turn
 * null or malformed strings into 0, a date parser that picks one of two patterns by the string's
 * shape, and status-bar colouring gated on API level and a measurable status bar. There are also a
 * highlighted-text builder, activity liveness and package checks, and two navigation shortcuts
 * through BaseModule. Most methods are static; setStatusBarColor and getStatusBarHeight need an
 * instance, and the first calls the second. Dates flow through parseDateToMillis, then parseDate,
 * then parseDateWithPattern, and each stage turns a failure into null or 0 instead of throwing.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.DateUtil2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CouponUtils {
    /**
     * Hook shared by all methods here: when PatchProxy.proxy reports isSupported, the method
     * returns the proxy's result (or simply returns if void) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setStatusBarColor(SuningBaseActivity suningBaseActivity, int statusColor) {
        // Does nothing below Lollipop, since the Window.setStatusBarColor call it ends with needs
        // that API level.
        if (!PatchProxy.proxy(new Object[]{suningBaseActivity, new Integer(statusColor)}, this, changeQuickRedirect, false, 11703, new Class[]{SuningBaseActivity.class, Integer.TYPE}, Void.TYPE).isSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A height of 0 or less, including the not-found case from getStatusBarHeight, leaves
            // the window untouched.
            if (getStatusBarHeight(suningBaseActivity) <= 0) {
                return;
            }
            Window window = suningBaseActivity.getWindow();
            window.clearFlags(201326592);
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(statusColor);
        }
    }

    public static boolean isEmptyOrNull(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 11689, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The four-character string "null" also counts as empty and is treated like a missing
        // value.
        return str == null || "".equals(str) || "null".equals(str);
    }

    public static boolean isActivityAlive(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11690, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null or finishing activity is never alive. isDestroyed exists only from API 17, so
        // older devices rely on the finishing check alone.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed();
        }
        return true;
    }

    public int getStatusBarHeight(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11704, new Class[]{Activity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int result = 0;
        // Looks up the platform dimension by name in the "android" package. An id of 0 means it is
        // absent, and 0 is returned.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int parseIntSafe(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 11691, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Any failure returns 0, including null input or a value beyond int range such as
        // "2147483648", so callers cannot tell a failure from a real zero.
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLongSafe(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 11692, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Same contract as parseIntSafe at long width: "12a" or null gives 0L.
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 11693, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Scans every installed package linearly. Any exception from the package manager
            // yields false rather than propagating.
            List<PackageInfo> infoList = context.getPackageManager().getInstalledPackages(0);
            if (infoList != null) {
                int length = infoList.size();
                for (int index = 0; index < length; index++) {
                    PackageInfo per = infoList.get(index);
                    if (per.packageName.equals(packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static double parseDoubleSafe(String number) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, 11694, new Class[]{String.class}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        // Catches Exception rather than only NumberFormatException, because Double.parseDouble
        // throws NullPointerException for null.
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return 0.0d;
        }
    }

    public static long parseDateToMillis(String dateStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 11696, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Null or empty input, an unrecognised shape, an unparsable date and an exception from
        // DateUtil2.toMillis all map to 0L.
        if (TextUtils.isEmpty(dateStr)) {
            return 0L;
        }
        Date date = parseDate(dateStr);
        if (date == null) {
            return 0L;
        }
        try {
            return DateUtil2.toMillis(date);
        } catch (Exception e) {
            return 0L;
        }
    }

    private static Date parseDate(String dateStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 11697, new Class[]{String.class}, Date.class);
        if (proxy.isSupported) {
            return (Date) proxy.result;
        }
        if (dateStr == null) {
            return null;
        }
        Date date = null;
        // Text containing both '-' and ':' is read as "yyyy-MM-dd HH:mm:ss". Otherwise, text of
        // exactly 14 characters is read as the compact "yyyyMMddHHmmss", and anything else yields
        // null.
        if (dateStr.contains("-") && dateStr.contains(":")) {
            return parseDateWithPattern(dateStr, "yyyy-MM-dd HH:mm:ss");
        }
        if (dateStr.length() == 14) {
            return parseDateWithPattern(dateStr, "yyyyMMddHHmmss");
        }
        return date;
    }

    private static Date parseDateWithPattern(String dateStr, String pattern) {
        Date date;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateStr, pattern}, null, changeQuickRedirect, true, 11695, new Class[]{String.class, String.class}, Date.class);
        if (proxy.isSupported) {
            return (Date) proxy.result;
        }
        // Creates a new formatter per call, because SimpleDateFormat instances are not safe to
        // share between threads. The default locale is used.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            date = null;
        }
        return date;
    }

    private static CharSequence highlightSpan(String source, int color, int matchStart, int matchEnd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, new Integer(color), new Integer(matchStart), new Integer(matchEnd)}, null, changeQuickRedirect, true, 11698, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        // An empty source returns "". Otherwise matchStart is clamped to 0 and matchEnd to the
        // source length before the span is set.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        int start = matchStart < 0 ? 0 : matchStart;
        int end = matchEnd > source.length() ? source.length() : matchEnd;
        SpannableString ss = new SpannableString(source);
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either end of
        // the span.
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static CharSequence formatHighlightText(Context context, int formatResId, String highlight, int colorResId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(formatResId), highlight, new Integer(colorResId)}, null, changeQuickRedirect, true, 11699, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        // Fills the format resource with highlight and colours its first occurrence. For example,
        // a format of "Save %s now" with highlight "5" gives "Save 5 now", with matchStart 5 and
        // end 6.
        String myRemainder = String.format(context.getResources().getString(formatResId), highlight);
        int matchStart = myRemainder.indexOf(highlight);
        return highlightSpan(myRemainder, ContextCompat.getColor(context, colorResId), matchStart, highlight.length() + matchStart);
    }

    public static void openHome(Context context, String keyword) {
        // Skipped when the keyword is null, empty or the string "null".
        if (!PatchProxy.proxy(new Object[]{context, keyword}, null, changeQuickRedirect, true, 11701, new Class[]{Context.class, String.class}, Void.TYPE).isSupported && !isEmptyOrNull(keyword)) {
            BaseModule.homeBtnForward(context, keyword);
        }
    }

    public static void openAdPage(Context context, String adId) {
        if (!PatchProxy.proxy(new Object[]{context, adId}, null, changeQuickRedirect, true, 11700, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            // The adId extra is added only when present. The router is called either way, with an
            // empty bundle if there is no adId.
            if (!isEmptyOrNull(adId)) {
                bundle.putString("adId", adId);
            }
            BaseModule.pageRouter(context, 0, 110001, bundle);
        }
    }

    public static String twoDigits(long i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(i)}, null, changeQuickRedirect, true, 11702, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = "";
        // Pads one-digit values with a leading zero: 5 gives "05", 12 gives "12", 123 stays "123",
        // and any negative value gives "00".
        if (i >= 0) {
            if (i < 10) {
                str = str + "0";
            }
            return str + i;
        }
        return "00";
    }
}
