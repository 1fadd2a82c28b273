package com.mivaro.mobile.util;

/**
 * Product codes travel as 18-character part numbers: a shorter code gets leading zeros, so "123"
 * and "000000000000000123" name the same product.
 */
public class ProductCodeUtil {

    private static final int PART_NUMBER_LENGTH = 18;

    /**
     * The code left-padded with zeros to 18 characters; null gives "", a longer code stays as it is.
     */
    public static String formatProductCode(String productCode) {
        if (productCode == null) {
            return "";
        }
        String code = productCode.trim();
        if (code.length() >= PART_NUMBER_LENGTH) {
            return code;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = code.length(); i < PART_NUMBER_LENGTH; i++) {
            builder.append('0');
        }
        return builder.append(code).toString();
    }

    public static String normalize(String productCode) {
        return formatProductCode(productCode);
    }

    public static String toPartNumber(String productCode) {
        return formatProductCode(productCode);
    }
}
