package com.mivaro.oneplayer.utils;

import android.text.TextUtils;

/**
 * Time text helpers.
 */
public class DateUtil {

    /**
     * Seconds of a VAST time "HH:MM:SS" or "HH:MM:SS.mmm" (a plain number is taken as seconds);
     * 0 for empty or unreadable text.
     */
    public static int getSeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            String[] parts = time.trim().split(":");
            double seconds = 0;
            for (String part : parts) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return (int) seconds;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
