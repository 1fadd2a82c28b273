/*
 * Pads a vendor id with leading zeros to ten characters; null becomes ten zeros.
 */
package com.mivaro.mobile.snjsbhome.home.utils;

public class FlashSaleUtil {


    public static String vendorCode10(String vendorId) {
        String vendorIdStr;
        if (vendorId == null) {
            vendorIdStr = "";
        } else {
            vendorIdStr = vendorId;
        }
        int length = vendorIdStr.length();
        if (length == 10) {
            return vendorIdStr;
        } else {
            StringBuilder zeroBuilder = new StringBuilder("0000000000");
            // For 123, length 3, inserting at 7 gives 0000000123000 and the substring keeps
            // 0000000123. Ids longer than ten make the index negative, and insert throws.
            zeroBuilder.insert(10 - length, vendorIdStr);
            return zeroBuilder.substring(0, 10);
        }
    }

}
