package com.mivaro.mobile.ebuy.community.image;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;

public class TextUtil {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looks strings up through the application kept by ModuleCommunity, so callers need no
     * Context; an unknown resId makes Resources throw NotFoundException.
     */
    public static String getResourceString(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 6559, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ModuleCommunity.getInstance().getApplication().getResources().getString(resId);
    }



    /**
     * Judge whether a string is all blank, " " "\t" "\r" "\n"
     *
     * @param str string to be judged.
     * @return true or false.
     */
    public static boolean isBlankString(final String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 6560, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (str == null || "".equals(str)) {
            return true;
        }
        int strLen = str.length();
        char c;
        for (int i = 0; i < strLen; i++) {
            c = str.charAt(i);
            // Only space, tab, carriage return and newline count as blank; a string of a tab, a
            // space and a newline gives true, but a form feed or non-breaking space gives false.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public static CharSequence buildPrefixedText(final Context context, final String content, final String prefix, final int iconResourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, content, prefix, new Integer(iconResourceId)}, null, changeQuickRedirect, true, 6561, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // The result is prefix, a space, then content; for prefix "ab" and content "12" that is
        // "ab 12", and the icon span covers indexes 0 to 2, the prefix alone. A null prefix
        // becomes the text "null" here but then throws at prefix.length().
        String wholePrice = prefix + " " + content;
        SpannableStringBuilder sp = new SpannableStringBuilder(wholePrice);
        CenteredImageSpan icon = new CenteredImageSpan(context, iconResourceId);
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at index 0 join the span, while text
        // inserted at its end stays outside.
        sp.setSpan(icon, 0, prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static int parseIntOrZero(final String numStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{numStr}, null, changeQuickRedirect, true, 6562, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Null or empty input returns 0 without parsing; text that Integer.parseInt rejects, such
        // as "1.5", " 7" or "3000000000" which overflows int, also ends as 0, so a failure cannot
        // be told apart from a parsed "0".
        if (TextUtils.isEmpty(numStr)) {
            return 0;
        }
        int num = 0;
        try {
            num = Integer.parseInt(numStr);
        } catch (NumberFormatException e) {
            e.getMessage();
        }
        return num;
    }


    public static SpannableString buildScaledSpannable(final String source, final float baseMultiple, final float sizeMultiple) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Float(baseMultiple), new Float(sizeMultiple)}, null, changeQuickRedirect, true, 6563, new Class[]{String.class, Float.TYPE, Float.TYPE}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        // Null, empty or whitespace-only input returns an empty span; other input is kept
        // untrimmed, so leading spaces shift the indexes below.
        if (source == null || source.trim().isEmpty()) {
            return new SpannableString("");
        }
        SpannableString span = new SpannableString(source);
        int processIndex = 0;
        int length = source.length();
        // 小数点位置
        int endIndex = source.indexOf(".");
        // Scaling applies only when a decimal point exists after the first character: for "12.50"
        // the point is at 2, so index 0 and indexes 2 to 5 (".50", the point included) use
        // sizeMultiple. Without a point, or with one at index 0, the text is returned unscaled.
        if (endIndex > processIndex) {
            // 设置首字符的大小比例
            span.setSpan(new RelativeSizeSpan(sizeMultiple), processIndex, processIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置小数点后的数值部分大小占比
            span.setSpan(new RelativeSizeSpan(sizeMultiple), endIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
