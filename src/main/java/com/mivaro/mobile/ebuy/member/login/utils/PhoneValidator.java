/*
 * Validates 11-digit phone numbers that start with 1 and converts them between the raw form
 * "13812345678" and the display form "138 1234 5678". isValidPhone is the base rule, and both
 * isFormattedPhone and formatPhone reuse it. stripFormatting removes spaces only when
 * isFormattedPhone accepts the input, so other strings pass through unchanged. isPhonePrefix
 * accepts partial input as it is being typed.
 */
package com.mivaro.mobile.ebuy.member.login.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

public class PhoneValidator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compiled once in the static initializer and shared by isValidPhone; isPhonePrefix compiles
     * its own pattern on each call instead.
     */
    private static Pattern phonePattern;

    static {
        phonePattern = Pattern.compile("^1\\d{10}$");
    }

    public static boolean isValidPhone(String phoneNumberRaw) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumberRaw}, null, changeQuickRedirect, true, 8540, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Pattern pattern = phonePattern;
        // Null or empty returns false before matching; otherwise the whole string must be "1"
        // followed by exactly ten digits.
        if (TextUtils.isEmpty(phoneNumberRaw) || !pattern.matcher(phoneNumberRaw).matches()) {
            return false;
        }
        return true;
    }

    public static boolean isFormattedPhone(String phoneNumberRaw) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumberRaw}, null, changeQuickRedirect, true, 8541, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The display form must be exactly 13 characters with spaces at indexes 3 and 8, so "138
        // 1234 5678" passes and "1381234 5678" fails on length.
        if (TextUtils.isEmpty(phoneNumberRaw) || phoneNumberRaw.length() != 13 || !TextUtils.equals(phoneNumberRaw.substring(3, 4), " ") || !TextUtils.equals(phoneNumberRaw.substring(8, 9), " ")) {
            return false;
        }
        // The slices 0-3, 4-8 and 9-end drop the two spaces and give "13812345678", which must
        // then pass the digit rule, so "abc defg hijk" passes the shape checks but fails here.
        return isValidPhone(((phoneNumberRaw.substring(0, 3) + phoneNumberRaw.substring(4, 8)) + phoneNumberRaw.substring(9)));
    }

    public static boolean isPhonePrefix(String phoneNumberRaw) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumberRaw}, null, changeQuickRedirect, true, 8539, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Accepts "1" followed by zero to ten digits, so "1" and "138" pass while an empty string
        // or a 12-digit string fail.
        return Pattern.compile("^1\\d{0,10}$").matcher(phoneNumberRaw).matches();
    }

    public static String formatPhone(String phoneNumberRaw) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumberRaw}, null, changeQuickRedirect, true, 8542, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(phoneNumberRaw)) {
            return "";
        } else {
            // Invalid input is returned unchanged, for example "12345" stays "12345".
            if (!isValidPhone(phoneNumberRaw)) {
                return phoneNumberRaw;
            }
            // "13812345678" becomes "138" + " " + "1234" + " " + "5678", the exact shape
            // isFormattedPhone accepts.
            return ((phoneNumberRaw.substring(0, 3) + " ") + phoneNumberRaw.substring(3, 7) + " ") + phoneNumberRaw.substring(7, 11);
        }
    }

    public static String stripFormatting(String phoneNumberRaw) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumberRaw}, null, changeQuickRedirect, true, 8544, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (isFormattedPhone(phoneNumberRaw)) {
            return removeWhitespace(phoneNumberRaw);
        } else {
            return phoneNumberRaw;
        }
    }

    public static String removeWhitespace(String phoneNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumber}, null, changeQuickRedirect, true, 8543, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // \s matches every whitespace character, so tabs and newlines are removed as well as
        // spaces.
        return phoneNumber.replaceAll("\\s", "");
    }

}
