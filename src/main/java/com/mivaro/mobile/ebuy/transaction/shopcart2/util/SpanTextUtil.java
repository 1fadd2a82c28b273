package com.mivaro.mobile.ebuy.transaction.shopcart2.util;

import android.text.SpannableStringBuilder;

import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;

/**
 * Spanned texts of the area lists.
 */
public class SpanTextUtil {

    private SpanTextUtil() {
    }

    /** The first line in the first colour and size, the lines after it in the second. */
    public static SpannableStringBuilder buildTwoLineText(String text, int firstColor, int secondColor,
                                                          int firstSize, int secondSize) {
        return CartUtils.buildTwoLineText(text, firstColor, secondColor, firstSize, secondSize);
    }
}
