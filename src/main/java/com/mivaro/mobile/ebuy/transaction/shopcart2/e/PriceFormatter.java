/*
 * Adapters that forward to util.PriceFormatter.formatPrice with the same scales and bold flag.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.e;

import android.content.Context;
import android.text.SpannableString;

/**
 * Prices shown as "¥12.50", under the names the product rows call; the formatting is
 * util.PriceFormatter's.
 */
public class PriceFormatter extends com.mivaro.mobile.ebuy.transaction.shopcart2.util.PriceFormatter {

    public static SpannableString formatSpan(Context context, String price, float signScale, float decimalScale, boolean bold) {
        return formatPrice(context, price, signScale, decimalScale, bold);
    }

    /**
     * The double is first turned into text with String.valueOf, so 12.5 is passed as "12.5" and
     * 1e7 as "1.0E7".
     */
    public static SpannableString format(Context context, double price, float signScale, float decimalScale, boolean bold) {
        return formatPrice(context, String.valueOf(price), signScale, decimalScale, bold);
    }
}
