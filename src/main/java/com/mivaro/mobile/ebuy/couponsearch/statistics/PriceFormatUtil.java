package com.mivaro.mobile.ebuy.couponsearch.statistics;

import com.mivaro.mobile.util.PriceFormatter;

/**
 * 券商品页的价格文字
 */
public class PriceFormatUtil {

    private static final String RMB = "¥";

    /**
     * "12.5" gives "¥12.50".
     */
    public static String formatPrice(String price) {
        return RMB + PriceFormatter.format(price);
    }

    /**
     * The price followed by its unit, for example a rent of "¥12.50/day".
     */
    public static String formatPriceWithUnit(String price, String unit) {
        return formatPrice(price) + (unit == null ? "" : unit);
    }

    /**
     * The price text as given, when it could not be formatted.
     */
    public static String formatFallbackPrice(String price) {
        return RMB + (price == null ? "" : price);
    }
}
