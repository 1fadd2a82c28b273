/*
 * Turns a byte array into its MD5 digest, written as lowercase hex with two characters per digest
 * byte. It returns null, after logging, if the platform offers no MD5 algorithm.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String md5Hex(byte[] key) {
        byte digest[];
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 4414,
                new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            digest = MessageDigest.getInstance("MD5").digest(key);
        } catch (NoSuchAlgorithmException ex) {
            SuningLog.e("getByteMD5", ex);
            return null;
        }
        StringBuilder builder = new StringBuilder(2 * digest.length);
        for (byte element : digest) {
            // Masking with 0xFF reads the byte as unsigned (0 to 255), so toHexString never gives
            // a sign-extended form such as "ffffff80". Values below 0x10 get a leading "0": byte
            // 0x0A becomes "0a", which keeps every byte at two characters.
            int decimal = element & 0xFF;

            if (decimal < 0x10) {
                builder.append("0");
            }

            builder.append(Integer.toHexString(decimal));
        }

        return builder.toString();
    }
}
