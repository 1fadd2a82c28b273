package com.mivaro.mobile.ucwv.utils;

import java.io.UnsupportedEncodingException;

/**
 * Text to bytes for a POST body.
 */
public class EncodingUtils {

    /** The text in the charset, or in the platform's default when the charset is unknown. */
    public static byte[] getBytes(String data, String charset) {
        if (data == null) {
            throw new IllegalArgumentException("data may not be null");
        }
        try {
            return data.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return data.getBytes();
        }
    }
}
