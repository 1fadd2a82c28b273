package com.mivaro.mobile.ebuy.transaction.shopcart2.tracking;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Number, date, check and statistics helpers of the confirm order pages.
 */
public class CartUtils {

    /** Page id of the address editor (member module). */
    private static final int PAGE_EDIT_ADDRESS = 280008;

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    protected CartUtils() {
    }

    // ---- numbers

    /** An amount sent as text; empty or unreadable text counts as 0. */
    public static double parseAmount(String amount) {
        return parseDouble(amount);
    }

    /** Two decimals, rounded half up, e.g. 12.5 gives "12.50". */
    public static String formatAmount(double amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static double parseDouble(String value) {
        return TSCommonUtil.parserDouble(value);
    }

    public static double toDouble(String value) {
        return parseDouble(value);
    }

    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInt(String value) {
        return parseInt(value);
    }

    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    // ---- dates

    /** "yyyy-MM-dd" to a date at midnight; unreadable text gives null. */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A calendar set to the date, or to now when the date is null. */
    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    public static void addOneDay(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
    }

    public static String toDateString(Calendar calendar) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(calendar.getTime());
    }

    /** "yyyy-MM-dd" shown as "MM-dd EEE"; text that is not a date is returned as it is. */
    public static String formatArrivalDate(String arrivalDate) {
        Date date = parseDate(arrivalDate);
        if (date == null) {
            return arrivalDate == null ? "" : arrivalDate;
        }
        return new SimpleDateFormat("MM-dd EEE", Locale.getDefault()).format(date);
    }

    /** A time range such as "09:00-18:00" shown as "09:00 - 18:00". */
    public static String formatTimeText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.trim().replaceAll("\\s*-\\s*", " - ");
    }

    // ---- checks

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.trim().matches("1\\d{10}");
    }

    /** A name of 1 to 20 letters (any script), spaces or dots. */
    public static boolean isValidName(String name) {
        return !TextUtils.isEmpty(name) && name.trim().matches("[\\p{L}·. ]{1,20}");
    }

    /** The shape of an identity card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isValidIdNumber(String idNumber) {
        return !TextUtils.isEmpty(idNumber) && idNumber.trim().matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /** The check digit of an 18-character identity card number; 15-digit numbers have none. */
    public static boolean checkIdNumber(String idNumber) {
        if (TextUtils.isEmpty(idNumber)) {
            return false;
        }
        String id = idNumber.trim().toUpperCase(Locale.US);
        if (id.length() == 15) {
            return id.matches("\\d{15}");
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] codes = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return codes[sum % 11] == id.charAt(17);
    }

    public static boolean isValidIdNo(String idNumber) {
        return isValidIdNumber(idNumber) && checkIdNumber(idNumber);
    }

    /** The text encrypted for the request, or "" when it is not to be encrypted or that fails. */
    public static String encrypt(String text, boolean encrypt) {
        if (!encrypt || TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return PBECoder.encode("YOUR_PBE_PASSWORD", text);
        } catch (Exception e) {
            return "";
        }
    }

    // ---- text

    /**
     * The first line of the text (up to a line break) in the first colour and size, the rest in
     * the second.
     */
    public static SpannableStringBuilder buildTwoLineText(String text, int firstColor, int secondColor,
                                                          int firstSize, int secondSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int split = builder.toString().indexOf('\n');
        if (split < 0) {
            split = builder.length();
        }
        builder.setSpan(new ForegroundColorSpan(firstColor), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(firstSize), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (split < builder.length()) {
            builder.setSpan(new ForegroundColorSpan(secondColor), split, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(secondSize), split, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static void setBoldText(TextView textView, boolean bold) {
        if (textView != null) {
            textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    // ---- pages and dialogs

    /** Opens the address editor for a result; a null bundle opens it for a new address. */
    public static void openAddressEditor(Activity activity, boolean newAddress, Bundle bundle, int requestCode) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        extras.putInt("requestCode", requestCode);
        BaseModule.pageRouter(activity, 0, PAGE_EDIT_ADDRESS, extras);
    }

    public static void showConfirmDialog(SuningBaseActivity activity, CharSequence title, CharSequence message,
                                         CharSequence leftText, View.OnClickListener leftListener,
                                         CharSequence rightText, View.OnClickListener rightListener) {
        activity.displayDialog(title, message, leftText, leftListener, rightText, rightListener);
    }

    // ---- statistics: every click goes to StatisticsTools under its element id

    public static void trackEvent(String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void trackEvent(String modId, String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void trackClick(String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void trackClick(String modId, String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void recordClick(String modId, String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void recordClickEvent(String modId, String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void reportClickEvent(String modId, String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void sendClickStatistics(String modId, String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void sendStatistic(String modId, String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void recordStatistic(String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void setClickEvent(String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void statisticsClick(String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    public static void sendElementClick(String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }

    /** The page's own click, under the page's title. */
    public static void trackPageClick(Activity activity) {
        StatisticsTools.setClickEvent(String.valueOf(activity.getTitle()));
    }

    public static void sendElementExposure(String eleId) {
        StatisticsTools.customEvent("exposure", "expvalue", eleId);
    }

    public static void trackExposure(String eleId) {
        StatisticsTools.customEvent("exposure", "expvalue", eleId);
    }
}
