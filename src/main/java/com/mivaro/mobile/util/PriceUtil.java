package com.mivaro.mobile.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/** Price texts. */
public final class PriceUtil {

    private PriceUtil() {
    }

    /** Two decimals ("5" gives "5.00"); unreadable text comes back as it is, null as "". */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
