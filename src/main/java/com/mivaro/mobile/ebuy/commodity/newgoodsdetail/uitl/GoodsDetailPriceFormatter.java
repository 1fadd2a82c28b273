/*
 * Turns price values into display strings with trailing zeros trimmed, and styles price text in a
 * TextView with relative size spans. String prices go through formatPrice(String), then
 * parsePrice, then formatPrice(float). Range strings containing "-" only lose ".00". The two
 * setPriceStyle methods set the main size in the unit given by priceSizeType and scale the "¥",
 * the decimal part and an optional "起" as ratios of that size.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.text.DecimalFormat;

public class GoodsDetailPriceFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "PriceUrl";

    public static String formatPrice(String priceStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priceStr}, null, changeQuickRedirect, true, 5495, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(priceStr)) {
            return "";
        }
        if (priceStr.contains("-")) {
            // Every ".00" is removed, so "99.00-199.00" becomes "99-199" and "99.50-199.00"
            // becomes "99.50-199".
            return priceStr.replace(".00", "");
        }
        return parsePrice(priceStr);
    }

    public static String formatPrice(float price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(price)}, null, changeQuickRedirect, true, 5496, new Class[]{Float.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Zero and negatives use DecimalFormat "#.##", so 0 gives "0" and -1.5 gives "-1.5".
        if (((double) price) <= 0.0d) {
            return new DecimalFormat("#.##").format((double) price);
        }
        try {
            // Two decimals first, then ".00" is removed: 12.0f gives "12.00" and then "12", while
            // 12.34f stays "12.34".
            String formatPrice = String.format("%.2f", Float.valueOf(price)).replace(".00", "");
            // Drops one trailing zero only while a decimal point remains. For example "12.50"
            // becomes "12.5", but "100" (from "100.00") keeps its integer zeros.
            if (!TextUtils.isEmpty(formatPrice) && formatPrice.endsWith("0") && formatPrice.contains(".")) {
                return formatPrice.substring(0, formatPrice.length() - 1);
            }
            return formatPrice;
        } catch (NullPointerException e) {
            SuningLog.e(TAG, e);
            return String.valueOf(price);
        }
    }

    public static String parsePrice(String priceStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priceStr}, null, changeQuickRedirect, true, 5497, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(priceStr)) {
            return "";
        }
        try {
            // A non-numeric string such as "abc" fails parsing and is returned unchanged.
            priceStr = formatPrice(Float.parseFloat(priceStr));
        } catch (NumberFormatException e) {
        }
        return priceStr;
    }

    public static void setPriceStyle(TextView tv, String price, int priceSize, int priceSuffixSize, int pricePrefixSize, int priceSizeType) {
        if (PatchProxy.proxy(new Object[]{tv, price, new Integer(priceSize), new Integer(priceSuffixSize), new Integer(pricePrefixSize), new Integer(priceSizeType)}, null, changeQuickRedirect, true, 5498, new Class[]{TextView.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(price)) {
            tv.setText(price);
            return;
        }
        // priceSizeType is the TypedValue unit handed to setTextSize, and priceSize is the base
        // that the ratios below divide by.
        tv.setTextSize(priceSizeType, (float) priceSize);
        float proportionDecimal = 1.0f;
        float proportionPrefix = 1.0f;
        if (priceSuffixSize > 0 && priceSize > 0) {
            // For example priceSize 20 and suffix 12 give 0.6. A non-positive size leaves the
            // ratio at 1, so that part keeps the main size.
            proportionDecimal = (((float) priceSuffixSize) * 1.0f) / ((float) priceSize);
        }
        if (pricePrefixSize > 0 && priceSize > 0) {
            proportionPrefix = (((float) pricePrefixSize) * 1.0f) / ((float) priceSize);
        }
        SpannableString spannableString = new SpannableString(price);
        if (price.startsWith("¥")) {
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; only the leading "¥" character is
            // scaled.
            spannableString.setSpan(new RelativeSizeSpan(proportionPrefix), price.indexOf("¥"), price.indexOf("¥") + 1, 33);
        }
        if (price.contains(".")) {
            // The decimal span runs from the first "." to the end, so in "¥12.50" the ".50"
            // shrinks.
            spannableString.setSpan(new RelativeSizeSpan(proportionDecimal), price.indexOf("."), price.length(), 33);
        }
        tv.setText(spannableString);
    }

    /**
     * Same as setPriceStyle, except pricePrefixSize scales the "¥", priceSizeOffset scales a "起"
     * marker, and the decimal span stops before that marker.
     */
    public static void setPriceStyleWithOffset(TextView tv, String price, int priceSize, int priceSuffixSize, int pricePrefixSize, int priceSizeOffset, int priceSizeType) {
        if (PatchProxy.proxy(new Object[]{tv, price, new Integer(priceSize), new Integer(priceSuffixSize), new Integer(pricePrefixSize), new Integer(priceSizeOffset), new Integer(priceSizeType)}, null, changeQuickRedirect, true, 5499, new Class[]{TextView.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(price)) {
            tv.setText(price);
            return;
        }
        tv.setTextSize(priceSizeType, (float) priceSize);
        float proportionDecimal = 1.0f;
        float proportionPrefix = 1.0f;
        float proportionSymbol = 1.0f;
        if (priceSuffixSize > 0 && priceSize > 0) {
            proportionDecimal = (((float) priceSuffixSize) * 1.0f) / ((float) priceSize);
        }
        if (pricePrefixSize > 0 && priceSize > 0) {
            proportionSymbol = (((float) pricePrefixSize) * 1.0f) / ((float) priceSize);
        }
        if (priceSizeOffset > 0 && priceSize > 0) {
            proportionPrefix = (((float) priceSizeOffset) * 1.0f) / ((float) priceSize);
        }
        SpannableString spannableString = new SpannableString(price);
        if (price.startsWith("¥")) {
            spannableString.setSpan(new RelativeSizeSpan(proportionSymbol), price.indexOf("¥"), price.indexOf("¥") + 1, 33);
        }
        int endIndex = price.length();
        // a trailing "起" is scaled separately and excluded from the decimal span
        if (price.contains("起")) {
            spannableString.setSpan(new RelativeSizeSpan(proportionPrefix), price.indexOf("起"), price.indexOf("起") + 1, 33);
            endIndex--;
        }
        if (price.contains(".")) {
            // For example in "¥9.9起" the decimal span covers ".9" only, because endIndex was
            // reduced by one.
            spannableString.setSpan(new RelativeSizeSpan(proportionDecimal), price.indexOf("."), endIndex, 33);
        }
        tv.setText(spannableString);
    }
}
