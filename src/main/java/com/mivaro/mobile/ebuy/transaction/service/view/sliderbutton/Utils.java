package com.mivaro.mobile.ebuy.transaction.service.view.sliderbutton;

import java.security.MessageDigest;

/**
 * Small helpers of the slide check.
 */
public class Utils {

    /**
     * The MD5 of the text as 32 lower-case hex digits, or null when it cannot be made.
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
