package com.mivaro.mobile.util;

/**
 * Small text conversions for URLs and prices.
 */
public class TextFormatUtil {

    private TextFormatUtil() {
    }

    /** The URL with an http scheme turned into https, as UrlUtils2.toHttps turns it. */
    public static String toHttps(String url) {
        return UrlUtils2.toHttps(url);
    }

    /**
     * The price with two decimals and thousands separators, for example "1234.5" gives
     * "1,234.50"; text that is not a number is returned as it is.
     */
    public static String formatPrice(String price) {
        if (price == null || price.trim().length() == 0) {
            return "";
        }
        try {
            return String.format(java.util.Locale.US, "%,.2f", new java.math.BigDecimal(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
