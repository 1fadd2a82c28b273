/*
 * Converts bytes to lowercase hex, two characters per byte, and back. Odd lengths and non-hex
 * characters are rejected with IllegalArgumentException.
 */
package com.mivaro.org;

/**
 * HexCodec 十六进制编码、解码（小写）
 */
public class HexCodec
{
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 字节数组编码为十六进制字符串
     */
    public static String encodeToString(byte[] data)
    {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++)
        {
            // The mask drops the sign bits that >> copies from a negative byte. For 0xA5 (-91),
            // -91 >> 4 is -6, and -6 & 0x0F is 10, giving 'a'; the low nibble gives '5'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * 字节数组编码为十六进制字符的字节数组
     */
    public static byte[] encode(byte[] data)
    {
        // Hex digits are ASCII, so the array holds one byte per digit, twice the input length.
        return encodeToString(data).getBytes();
    }

    /**
     * 十六进制字符串解码为字节数组
     */
    public static byte[] decode(String data)
    {
        if (data.length() % 2 != 0)
        {
            throw new IllegalArgumentException("odd number of hex characters");
        }
        byte[] out = new byte[data.length() / 2];
        for (int i = 0; i < out.length; i++)
        {
            // Character.digit accepts both cases, so "A5" and "a5" both decode to the byte -91.
            int high = Character.digit(data.charAt(2 * i), 16);
            int low = Character.digit(data.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0)
            {
                throw new IllegalArgumentException("illegal hex character at " + 2 * i);
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
