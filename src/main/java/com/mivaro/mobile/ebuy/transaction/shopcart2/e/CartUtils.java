package com.mivaro.mobile.ebuy.transaction.shopcart2.e;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Price and text helpers of the product rows of the confirm order page.
 */
public class CartUtils {

    private CartUtils() {
    }

    /** A price sent as text; empty or unreadable text is 0. */
    public static double parsePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    /** The text in one colour and size, to be followed by more text. */
    public static SpannableStringBuilder buildStyledText(String text, int color, int textSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(textSize), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static void reportClick(String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }
}
