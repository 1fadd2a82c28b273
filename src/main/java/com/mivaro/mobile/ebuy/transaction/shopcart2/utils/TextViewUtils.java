package com.mivaro.mobile.ebuy.transaction.shopcart2.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text styles of the coupon rows.
 */
public class TextViewUtils {

    private TextViewUtils() {
    }

    /** Prices are shown in the bold face. */
    public static void applyPriceFont(TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
