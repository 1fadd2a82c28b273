package com.mivaro.mobile.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting, and guards against repeated taps.
 */
public class DateUtil2 {

    private static final long FREQUENT_CLICK_MILLIS = 800;
    private static final long FAST_CLICK_MILLIS = 500;
    private static long sLastFrequentClick;
    private static long sLastFastClick;

    private DateUtil2() {
    }

    /**
     * True when the last call was less than 800 ms ago; a refused tap does not move the mark.
     */
    public static synchronized boolean isFrequentClick() {
        long now = System.currentTimeMillis();
        if (now - sLastFrequentClick < FREQUENT_CLICK_MILLIS) {
            return true;
        }
        sLastFrequentClick = now;
        return false;
    }

    /**
     * Like isFrequentClick, with a 500 ms window.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - sLastFastClick < FAST_CLICK_MILLIS) {
            return true;
        }
        sLastFastClick = now;
        return false;
    }

    /**
     * The date in the pattern, or null when the text does not match it.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null || pattern == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * As "yyyy-MM-dd HH:mm:ss"; "" for null.
     */
    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
