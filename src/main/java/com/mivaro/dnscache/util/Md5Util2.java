/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters, or
 * returns the input unchanged if MD5 is unavailable.
 */
package com.mivaro.dnscache.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String md5(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 226, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // of the text.
            md.update(str.getBytes());
            byte[] bytes = md.digest();
            StringBuffer ret = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                int value = bytes[i];
                // Bytes are signed, so adding 256 maps -1 to 255, which prints as "ff". Values
                // below 16 get a leading zero, so 10 gives "0a" and every byte takes exactly two
                // characters.
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    ret.append("0");
                }
                ret.append(Integer.toHexString(value));
            }
            return ret.toString();
        } catch (NoSuchAlgorithmException e) {
            return str;
        }
    }
}
