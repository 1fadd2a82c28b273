/*
 * Wraps a PBE encoder call so callers always get a string back. That string is the encoded
 * content, or an empty string when the encoder throws, after the stack trace is printed.
 */
package com.mivaro.mobile.ebuy.member.login.utils.crypto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.utils.PBECoder;

public class PbeEncryptUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encrypt(String content, String encType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content, encType}, null, changeQuickRedirect, true, 8565, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // This is the value returned from the catch, so an empty result marks that the encode call
        // threw.
        String str = "";
        try {
            return PBECoder.encode(content, encType);
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }
}
