/*
 * Zero-pads a number to four digits and shifts a formatted time by one second.
 */
package com.mivaro.mobile.ebuy.community.tracking;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatHelper {
    public static String formatFourDigits(int time) {
        String result = String.valueOf(time > 9999 ? 9999 : time);
        int length = result.length();
        if (length >= 4) {
            return result;
        }
        // Pads by inserting the digits into "0000" and keeping the first four chars: 42 goes in at
        // index 2, giving "004200" and then "0042".
        StringBuilder sb = new StringBuilder("0000");
        sb.insert(4 - length, result);
        return sb.substring(0, 4);
    }

    public static String addOneSecond(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long time = 0;
        try {
            time = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, time stays 0, so the epoch plus one second is formatted.
        return sdf.format(new Date(time + 1000));
    }
}
