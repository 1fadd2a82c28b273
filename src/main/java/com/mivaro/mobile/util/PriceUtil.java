package com.mivaro.mobile.util;

/** Price texts. */
public final class PriceUtil {

    private PriceUtil() {
    }

    /** Two decimals ("5" gives "5.00"); unreadable text comes back as it is, null as "". */
    public static String formatPrice(String price) {
        return PriceFormatter.format(price);
    }
}
