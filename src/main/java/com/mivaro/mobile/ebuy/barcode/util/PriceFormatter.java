/*
 * Formats price strings for display. addPricePrefix puts an app string resource in front of a
 * price. buildPriceSpan formats the price through PriceUtil, adds that prefix through
 * addPricePrefix, and sizes the text in three spans. isDigitsOnly is a separate regular-expression
 * check.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.ModuleBarcode;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.regex.Pattern;

public class PriceFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isDigitsOnly(String val) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{val}, null, changeQuickRedirect, true, 4405,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // "[0-9]*" allows zero digits, so "" returns true. matches() needs the whole string to
        // fit, so "12a" returns false.
        return Pattern.compile("[0-9]*").matcher(val).matches();
    }

    public static String addPricePrefix(String price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 4406,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        // A null or empty price returns "" instead of the prefix on its own.
        if (!TextUtils.isEmpty(price)) {
            ModuleBarcode.getBarcodeModule();
            result = new StringBuffer().append(com.mivaro.mobile.module.Module.getApplication().getString(R.string.act_search_price_flag)).append(price).toString();
        }
        return result;
    }

    public static SpannableString buildPriceSpan(String price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 4407,
                new Class[]{String.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        SpannableString span = null;
        try {
            String formatted = com.mivaro.mobile.util.PriceUtil.formatPrice(price);
            formatted = addPricePrefix(formatted);
            // The spans take the prefix as one character and expect the formatted price to hold a
            // ".". For example, a one-character prefix plus "12.50" gives a length of 6 and
            // pointLen 3. Index 0 is then 13sp, "12" is 19sp and ".50" is 13sp. Without a ".",
            // indexOf gives -1, setSpan throws, and control goes to the catch.
            int len = formatted.length();
            int pointLen = formatted.indexOf(".");
            span = new SpannableString(formatted);
            ModuleBarcode.getBarcodeModule();
            int firstPrice = DimenUtils.sp2px(com.mivaro.mobile.module.Module.getApplication(), 13);
            span.setSpan(new AbsoluteSizeSpan(firstPrice), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//样式
            ModuleBarcode.getBarcodeModule();
            span.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(com.mivaro.mobile.module.Module.getApplication(), 19)), 1, pointLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ModuleBarcode.getBarcodeModule();
            int lastPrice = DimenUtils.sp2px(com.mivaro.mobile.module.Module.getApplication(), 13);
            span.setSpan(new AbsoluteSizeSpan(lastPrice), pointLen, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//样式
        } catch (Exception e) {
            // Any failure, including a bad span range, yields the raw price with no prefix and no
            // sizing.
            span = new SpannableString(price);
        }
        return span;
    }
}
