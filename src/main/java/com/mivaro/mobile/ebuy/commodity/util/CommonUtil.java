/*
 * Static helpers for the commodity screens: bounded random numbers and six-digit strings, lenient
 * parsing that logs and falls back instead of throwing, an encrypt-then-URL-encode step, a
 * share-image URL builder, resource lookup, a two-part orange highlight span and a preference
 * flag. Each method first asks PatchProxy whether a replacement is registered on
 * changeQuickRedirect and returns its result if so. Only randomString calls another helper here.
 */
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

public class CommonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int randomInt(int bound) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(bound)}, null, changeQuickRedirect, true, 4856, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A bound of 1, 0 or below returns 0 without drawing, which also keeps nextInt from
        // receiving a non-positive bound.
        if (bound <= 1) {
            return 0;
        }
        int value = 0;
        try {
            // A fresh SHA1PRNG generator is obtained on each call. If it is unavailable, the error
            // is logged and 0 is returned, which looks the same as a real draw of 0.
            value = SecureRandom.getInstance("SHA1PRNG").nextInt(bound);
        } catch (NoSuchAlgorithmException e) {
            SuningLog.e("SecureRandom SHA1PRNG NoSuchAlgorithmException ", e);
        }
        return value;
    }

    public static String randomString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4857, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // Six draws of 0 to 9 give six digits that may start with zero, for example 042917.
        for (int i = 0; i < 6; i++) {
            sb.append(randomInt(10));
        }
        return sb.toString();
    }

    public static int parseInt(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 4858, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Null or empty text gives 0 without logging. Text that does not parse, such as 12a, or
        // 3000000000 which overflows int, is logged and also gives 0.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            SuningLog.e("CommonUtil", e);
            return 0;
        }
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Integer(defaultValue)}, null, changeQuickRedirect, true, 4859, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // There is no empty check here, so empty text makes Integer.parseInt throw
        // NumberFormatException and the method returns defaultValue after logging.
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            SuningLog.e("CommonUtil", e);
            return defaultValue;
        }
    }

    public static float parseFloat(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 4860, new Class[]{String.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Unparseable text such as 1,5 is logged and yields 0.0f.
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            SuningLog.e("CommonUtil", e);
            return 0.0f;
        }
    }

    public static String urlEncode(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 4861, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // The text goes through AesUtil.encrypt first, then the result is URL-encoded as
            // UTF-8. Any exception from either step returns an empty string.
            return URLEncoder.encode(AesUtil.encrypt(text), "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getShareImageUrl(String imageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageName}, null, changeQuickRedirect, true, 4862, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(imageName)) {
            return "";
        } else {
            // Builds the SuningUrl.IMAGE_SUNING_CN_EVA prefix, a fixed share-order path, the name,
            // and a .jpg suffix with a from=mobile query.
            StringBuilder sb = new StringBuilder();
            sb.append(SuningUrl.IMAGE_SUNING_CN_EVA);
            sb.append("uimg/ZR/share_order/");
            sb.append(imageName);
            sb.append(".jpg?from=mobile");
            return sb.toString();
        }
    }

    public static String getStringById(int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 4863, new Class[]{Integer.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : CommodityModule.getApplication().getString(resId);
    }

    public static SpannableString buildColoredSpan(String prefix, String highlight, String middle, String boldHighlight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{prefix, highlight, middle, boldHighlight}, null, changeQuickRedirect, true, 4864, new Class[]{String.class, String.class, String.class, String.class}, SpannableString.class);
        if (proxy.isSupported) {
            return (SpannableString) proxy.result;
        }
        // Concatenates the four parts and records where each highlighted part starts and ends.
        // With ab, cd, e, fg, the highlight covers 2 to 4 and the bold part 5 to 7 of abcdefg.
        StringBuilder sb = new StringBuilder(prefix);
        int highlightStart = sb.length();
        sb.append(highlight);
        int highlightEnd = sb.length();
        sb.append(middle);
        int boldStart = sb.length();
        sb.append(boldHighlight);
        int textEnd = sb.length();
        SpannableString spannableString = new SpannableString(sb.toString());
        // Skipped when highlight, middle and boldHighlight are all empty. Inside, each span is
        // also skipped when its own part is empty.
        if (textEnd > highlightStart) {
            int color = ContextCompat.getColor(CommodityModule.getApplication(), R.color.color_ff5500);
            if (highlightEnd > highlightStart) {
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either
                // edge does not take the color.
                spannableString.setSpan(new ForegroundColorSpan(color), highlightStart, highlightEnd, 33);
            }
            if (textEnd > boldStart) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(foregroundColorSpan, boldStart, textEnd, 33);
                // Style 1 is Typeface.BOLD, so the last part is colored and bold while the first
                // highlight is only colored.
                StyleSpan styleSpan = new StyleSpan(1);
                spannableString.setSpan(styleSpan, boldStart, textEnd, 33);
            }
        }
        return spannableString;
    }

    public static boolean isYzmydSpEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4865, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing preference defaults to 1, so the flag reads true until a stored value other
        // than 1 exists.
        return TextUtils.equals("1", SuningSP.getInstance().getPreferencesVal("key_sp_yzmydsp", "1"));
    }
}
