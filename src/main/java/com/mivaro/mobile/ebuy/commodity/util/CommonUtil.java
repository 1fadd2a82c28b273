package com.mivaro.mobile.ebuy.commodity.util;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.aes.AesUtil;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Static helpers for parsing, random codes, URLs and styled text. When changeQuickRedirect is set
 * and the proxy reports isSupported, each method returns the proxy's result instead of running its
 * own body.
 */
public class CommonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int randomInt(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 4856, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Any bound of 1 or less, including zero and negatives, yields 0, because nextInt needs a
        // positive bound.
        if (i <= 1) {
            return 0;
        }
        int i2 = 0;
        try {
            i2 = SecureRandom.getInstance("SHA1PRNG").nextInt(i);
        } catch (NoSuchAlgorithmException e) {
            SuningLog.e("SecureRandom SHA1PRNG NoSuchAlgorithmException ", e);
        }
        return i2;
    }

    /**
     * Six random decimal digits, each from 0 to 9. Leading zeros are kept, for example "042917".
     */
    public static String randomString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4857, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append(randomInt(10));
        }
        return sb.toString();
    }

    public static int parseInt(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4858, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Null or empty text gives 0 without logging. Text that is not a number is logged and also
        // gives 0.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            SuningLog.e("CommonUtil", e);
            return 0;
        }
    }

    public static int parseIntOrDefault(String str, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Integer(i)}, null, changeQuickRedirect, true, 4859, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Integer.parseInt throws NumberFormatException for null as well, so null also returns the
        // default.
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            SuningLog.e("CommonUtil", e);
            return i;
        }
    }

    public static float parseFloat(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4860, new Class[]{String.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            SuningLog.e("CommonUtil", e);
            return 0.0f;
        }
    }

    public static String urlEncode(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4861, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The text is AES-encrypted first, then URL-encoded as UTF-8. Any failure in either step
        // gives "".
        try {
            return URLEncoder.encode(AesUtil.encrypt(str), "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getShareImageUrl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4862, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(SuningUrl.IMAGE_SUNING_CN_EVA);
            sb.append("uimg/ZR/share_order/");
            sb.append(str);
            sb.append(".jpg?from=mobile");
            return sb.toString();
        }
    }

    public static String getStringById(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 4863, new Class[]{Integer.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : CommodityModule.getApplication().getString(i);
    }

    /**
     * Concatenates the four strings. The second is coloured, and the fourth is coloured and bold.
     * Example: "Price ", "99", " off ", "10" gives spans 6..8 and 13..15, and " off " stays plain.
     */
    public static SpannableString buildColoredSpan(String str, String str2, String str3, String str4) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2, str3, str4}, null, changeQuickRedirect, true, 4864, new Class[]{String.class, String.class, String.class, String.class}, SpannableString.class);
        if (proxy.isSupported) {
            return (SpannableString) proxy.result;
        }
        StringBuilder sb = new StringBuilder(str);
        int length = sb.length();
        sb.append(str2);
        int length2 = sb.length();
        sb.append(str3);
        int length3 = sb.length();
        sb.append(str4);
        int length4 = sb.length();
        SpannableString spannableString = new SpannableString(sb.toString());
        // Skips the colour lookup when everything after the first string is empty.
        if (length4 > length) {
            int color = ContextCompat.getColor(CommodityModule.getApplication(), R.color.color_ff5500);
            if (length2 > length) {
                // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not take on
                // the colour.
                spannableString.setSpan(new ForegroundColorSpan(color), length, length2, 33);
            }
            if (length4 > length3) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(foregroundColorSpan, length3, length4, 33);
                // Style 1 is Typeface.BOLD.
                StyleSpan styleSpan = new StyleSpan(1);
                spannableString.setSpan(styleSpan, length3, length4, 33);
            }
        }
        return spannableString;
    }

    public static boolean isYzmydSpEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4865, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The stored value defaults to "1", so an absent key counts as enabled.
        return TextUtils.equals("1", SuningSP.getInstance().getPreferencesVal("key_sp_yzmydsp", "1"));
    }
}
