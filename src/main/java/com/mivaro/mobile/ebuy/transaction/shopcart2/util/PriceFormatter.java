package com.mivaro.mobile.ebuy.transaction.shopcart2.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.math.BigDecimal;

/**
 * Prices shown as "¥12.50": the currency sign and the decimals scaled against the whole part.
 */
public class PriceFormatter {

    protected PriceFormatter() {
    }

    /**
     * @param signScale    size of "¥" against the whole part
     * @param decimalScale size of the decimals against the whole part
     * @param bold         whether the price is bold
     */
    public static SpannableString formatPrice(Context context, String price, float signScale, float decimalScale, boolean bold) {
        String amount;
        try {
            amount = new BigDecimal(TextUtils.isEmpty(price) ? "0" : price.trim())
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            amount = price;
        }
        SpannableString text = new SpannableString("\u00a5" + amount);
        text.setSpan(new RelativeSizeSpan(signScale), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int dot = text.toString().indexOf('.');
        if (dot > 0) {
            text.setSpan(new RelativeSizeSpan(decimalScale), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
