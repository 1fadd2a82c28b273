/*
 * Turns a string into its MD5 digest written as hexadecimal text. getMd5 gets a digest from
 * getDigest and hashes the string's bytes. The 16-byte result then passes through encodeHexString
 * and the encodeHex overloads, which pick a lowercase or uppercase digit table and write two
 * characters per byte. A missing algorithm and an empty input both yield the empty string.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getMd5(String phoneNumber) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phoneNumber}, null,
            changeQuickRedirect, true, 10280,
            new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        MessageDigest messageDigest = getDigest("MD5");
        // getBytes uses the platform default charset, so the hash of non-ASCII input depends on
        // it; a null or empty phoneNumber returns an empty string without hashing.
        return messageDigest == null ? "" : !TextUtils.isEmpty(phoneNumber) ? encodeHexString(messageDigest.digest(phoneNumber.getBytes())) : "";
    }

    static MessageDigest getDigest(String md5) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{md5}, null,
            changeQuickRedirect, true, 10281,
            new Class[]{String.class}, MessageDigest.class);
        if (proxyResult.isSupported) {
            return (MessageDigest) proxyResult.result;
        }
        // Returns null instead of throwing when no provider offers the algorithm; getMd5 turns
        // that null into an empty string.
        try {
            return MessageDigest.getInstance(md5);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String encodeHexString(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null,
            changeQuickRedirect, true, 10282,
            new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new String(encodeHex(bytes));
    }

    public static char[] encodeHex(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null,
            changeQuickRedirect, true, 10283,
            new Class[]{byte[].class}, char[].class);
        if (proxyResult.isSupported) {
            return (char[]) proxyResult.result;
        }
        // The one-argument forms default to lowercase digits.
        return encodeHex(bytes, true);
    }

    public static char[] encodeHex(byte[] data, boolean toLowerCase) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Byte(
                toLowerCase ? (byte) 1 : (byte) 0)}, null,
            changeQuickRedirect, true, 10284,
            new Class[]{byte[].class, boolean.class},
            char[].class);
        if (proxyResult.isSupported) {
            return (char[]) proxyResult.result;
        }
        return encodeHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        // The output is twice the input length, so the 16 bytes of an MD5 digest become 32
        // characters.
        char[] out = new char[l << 1];
        int i = 0;

        // two hex digits per byte: high nibble first, then low nibble
        for(int j = 0; i < l; ++i) {
            // Masking works on the byte widened to int, so negative bytes still give indexes 0 to
            // 15. Byte 0x3C gives "3" then "c", and byte -1 gives 240 >>> 4 = 15 and then 15,
            // which is "f" and "f".
            out[j++] = toDigits[(240 & data[i]) >>> 4];
            out[j++] = toDigits[15 & data[i]];
        }

        return out;
    }


    /**
     * Index i holds the digit for value i, so a nibble indexes its character directly.
     */
    private static final char[] DIGITS_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] DIGITS_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
}
