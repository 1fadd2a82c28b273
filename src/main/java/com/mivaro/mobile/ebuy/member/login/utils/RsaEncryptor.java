/*
 * Wraps SNEncryptionUtil.encryptRSA with the caller's public key and turns any exception into an
 * empty string, so callers always get a String back. An empty result is the only sign that
 * encryption threw, because the cause is discarded.
 */
package com.mivaro.mobile.ebuy.member.login.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

public class RsaEncryptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encryptRsa(String data, String rsaPublicKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, rsaPublicKey}, null, changeQuickRedirect, true, 8537, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String encryptedData;
        try {
            encryptedData = SNEncryptionUtil.encryptRSA(data, rsaPublicKey);
        } catch (Exception e) {
            e.getMessage();
            // On failure the result is "", so a caller cannot tell a thrown error from an
            // encryption that produced empty output.
            encryptedData = "";
        }
        return encryptedData;
    }
}
