/*
 * NO_WRAP keeps encoded output on one line at any length. Decoding uses the DEFAULT flags, and
 * Base64.decode throws IllegalArgumentException on malformed input.
 */
package com.mivaro.org;

import android.util.Base64;

/**
 * Base64Codec 标准Base64编码、解码（不换行）
 */
public class Base64Codec
{
    /**
     * 字节数组编码为Base64字符串
     */
    public static String encode(byte[] data)
    {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Base64字符串解码为字节数组
     */
    public static byte[] decode(String data)
    {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
