/*
 * Static helpers for the search module that turn strings into numbers, prices and short display
 * text, classify characters as CJK or wide, and measure text width. Every method first hands its
 * arguments to PatchProxy with its own numeric id, and when the result reports isSupported that
 * result is returned and the body below is skipped. The methods share no state besides
 * changeQuickRedirect, so they can be called in any order. getCharacterNum builds on
 * getChineseNum, isStrAllChinese on isChineseChar, and the getValidNumber methods read their unit
 * strings through getString.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.graphics.Paint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.PriceFormatter;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Passed to every PatchProxy.proxy call in this class, which decides from it whether a call is
     * redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getString(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 10522, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SearchModule.obtainModule();
        // Resources.getString throws Resources.NotFoundException when resId names no string
        // resource.
        return Module.getApplication().getResources().getString(resId);
    }

    public static String formatPrice2(String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10523, new Class[]{String.class}, String.class);
        // Null or empty text gives "0.00". Otherwise the pattern forces two decimals and at least
        // one integer digit, so "5" gives "5.00" and ".5" gives "0.50". The decimal separator
        // comes from the default locale.
        return result.isSupported ? (String) result.result : (price == null || "".equals(price)) ? "0.00" : new DecimalFormat("##0.00").format(Double.parseDouble(price));
    }

    public static String formateNum(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10524, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (str == null || str.length() < 1 || str.equals("null")) {
            return "0";
        }
        try {
            // The cast drops the fraction toward zero, so "12.9" gives "12" and "-3.7" gives "-3".
            // Values beyond int range saturate at Integer.MAX_VALUE or Integer.MIN_VALUE.
            return Integer.toString((int) Double.parseDouble(str));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public static int getCharacterNum(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10525, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (str == null || "".equals(str)) {
            return 0;
        }
        // Each wide character is counted twice, once in length and once by getChineseNum, so "ab中"
        // gives 3 + 1 = 4.
        return getChineseNum(str) + str.length();
    }

    public static int getChineseNum(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10526, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        char[] charArray = str.toCharArray();
        int count = 0;
        for (int i = 0; i < charArray.length; i++) {
            // a char that does not fit in a single byte counts as a wide character
            if (charArray[i] != ((char) (byte) charArray[i])) {
                count++;
            }
        }
        return count;
    }

    public static boolean isStrAllChinese(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10527, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        char[] charArray = str.toCharArray();
        boolean allChinese = true;
        // An empty string skips the loop and returns true. The first character outside the
        // accepted blocks ends the scan with false.
        for (int i = 0; i < str.length(); i++) {
            if (!isChineseChar(charArray[i])) {
                return false;
            }
        }
        return allChinese;
    }

    public static boolean isChineseChar(char c) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 10528, new Class[]{Character.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Besides ideographs, general punctuation, CJK punctuation and full-width forms also
        // count, so '—' and '，' return true.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.GENERAL_PUNCTUATION || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    public static boolean isBlank(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10529, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (str == null || "".equals(str)) {
            return true;
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            // Only these four characters count as blank, so a form feed or a non-breaking space
            // makes the string non-blank.
            if (charAt != ' ' && charAt != '\t' && charAt != '\r' && charAt != '\n') {
                return false;
            }
        }
        return true;
    }

    public static String getStringByLength(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10530, new Class[]{String.class}, String.class);
        // Null, empty and texts of up to five chars come back unchanged, while "abcdefg" becomes
        // "abcde...".
        return result.isSupported ? (String) result.result : (TextUtils.isEmpty(str) || str.length() <= 5) ? str : str.substring(0, 5) + "...";
    }

    public static float getFloatFromStr(String str) {
        float value = 0.0f;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10531, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        try {
            // A null argument also lands in the catch, since Float.valueOf(null) throws
            // NullPointerException.
            value = Float.valueOf(str).floatValue();
        } catch (Exception e) {
            // unparsable input falls back to 0
        }
        return value;
    }

    public static String cleanZero(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10532, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trailing zeros are stripped only when there is a decimal point. So "100" stays "100",
        // "12.500" becomes "12.5", and "3.00" becomes "3." and then "3".
        if (str.contains(".")) {
            while (true) {
                if (!str.endsWith("0")) {
                    break;
                }
                str = str.substring(0, str.length() - 1);
            }
        }
        return str.endsWith(".") ? str.substring(0, str.length() - 1) : str;
    }

    public static int getIntNumber(String str) {
        int number = -1;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10533, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Removing every dot before the digit check lets "12.7" pass but rejects signs and
        // exponents such as "-3" or "1e5", which keep -1. Only the part before the first dot goes
        // to PriceFormatter.toInt, and only a positive result replaces -1.
        if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str.replace(".", ""))) {
            int parsed = PriceFormatter.toInt(str.contains(".") ? str.substring(0, str.indexOf(".")) : str);
            if (parsed > 0) {
                number = parsed;
            }
        }
        return number;
    }

    public static boolean isOnlyContain(String str, int digit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Integer(digit)}, null, changeQuickRedirect, true, 10534, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Empty text, or text with any non-digit character, returns false before the pattern is
        // built.
        if (TextUtils.isEmpty(str) || !TextUtils.isDigitsOnly(str)) {
            return false;
        }
        // The number becomes a character class. digit = 7 accepts "777", while digit = 12 builds "[12]"
        // and accepts any mix of 1 and 2.
        return Pattern.compile("[" + digit + "]*").matcher(str).matches();
    }

    public static String getValidNumber(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10535, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
            // Digit-only text of up to four digits comes back as is, and so does any text that
            // fails the digit check.
            if (str.length() <= 4) {
                return str;
            }
            if (str.length() <= 8) {
                // Five to eight digits keep the part above the last four plus one truncated
                // decimal. So "123456" gives "12.3" followed by the search_ten_thousand_unit
                // string, and "129999" gives "12.9", since nothing is rounded.
                return new StringBuffer().append(str, 0, str.length() - 4).append(".").append(str, str.length() - 4, str.length() - 3).append(getString(R.string.search_ten_thousand_unit)).toString();
            }
            // Nine or more digits use the same cut eight places from the end, so "1234567890"
            // gives "12.3" followed by the search_hundred_million_unit string.
            str = new StringBuffer().append(str, 0, str.length() - 8).append(".").append(str, str.length() - 8, str.length() - 7).append(getString(R.string.search_hundred_million_unit)).toString();
        }
        return str;
    }

    public static String getValidNumber2(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10536, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike getValidNumber, there is no digit check and no decimal here. "56789" keeps "5"
        // and appends the search_ten_thousand_goods_number_unit string.
        if (str.length() <= 4) {
            return str;
        }
        return new StringBuffer().append(str, 0, str.length() - 4).append(getString(R.string.search_ten_thousand_goods_number_unit)).toString();
    }

    public static float getPaintWidth(String text, float textSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Float(textSize)}, null, changeQuickRedirect, true, 10537, new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (text == null || "".equals(text)) {
            return 0.0f;
        }
        // A fresh Paint uses the default typeface, so the width can differ from a view styled with
        // another font. textSize is in pixels.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }
}
