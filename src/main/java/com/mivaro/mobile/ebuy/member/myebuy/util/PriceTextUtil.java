package com.mivaro.mobile.ebuy.member.myebuy.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Formats prices such as "¥12.50", with the yuan sign, the whole part and the decimals in their own
 * sizes.
 */
public class PriceTextUtil {

    private PriceTextUtil() {
    }

    /**
     * A price with two decimals; text that is not a number gives "0.00".
     */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0.00";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * Sets a price text such as "¥12.50": the sign before the first digit in symbolSize, the whole
     * part in integerSize and the point with the decimals in decimalSize (dp). The decimals are cut
     * to decimalDigits.
     */
    public static void setPriceText(TextView view, String text, int symbolSize, int integerSize, int decimalSize, int decimalDigits) {
        if (view == null || text == null) {
            return;
        }
        int sign = 0;
        while (sign < text.length() && !Character.isDigit(text.charAt(sign))) {
            sign++;
        }
        int point = text.indexOf('.', sign);
        if (point >= 0 && text.length() > point + 1 + decimalDigits) {
            text = text.substring(0, point + 1 + decimalDigits);
        }
        if (point < 0) {
            point = text.length();
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(symbolSize, true), 0, sign, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(integerSize, true), sign, point, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(decimalSize, true), point, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }
}
