package com.mivaro.mobile.ebuy.transaction.shopcart2.e;

import android.text.SpannableStringBuilder;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Price and text helpers of the product rows of the confirm order page, under the names the rows
 * call; the work is util.CartUtils'.
 */
public class CartUtils extends com.mivaro.mobile.ebuy.transaction.shopcart2.util.CartUtils {

    private CartUtils() {
    }

    /** A price sent as text; empty or unreadable text is 0. */
    public static double parsePrice(String price) {
        return parseDouble(price);
    }

    /** The text in one colour and size, to be followed by more text. */
    public static SpannableStringBuilder buildStyledText(String text, int color, int textSize) {
        return buildColoredText(text, color, textSize);
    }

    public static void reportClick(String eleId) {
        StatisticsTools.setClickEvent(eleId);
    }
}
