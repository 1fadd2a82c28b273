/*
 * Each call builds a fresh Cipher from the password, the fixed salt and the iteration count, so
 * text decodes only with the same password and these constants. encode turns UTF-8 bytes into
 * Base64 without line breaks, and decrypty undoes these steps in reverse. Any exception, such as
 * malformed Base64 or a padding error, becomes an empty string, so callers cannot tell a failure
 * from an empty result.
 */
package com.mivaro.service.ebuy.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-based encryption of small texts kept on the device (PBE with MD5 and DES), as
 * Base64. decrypty reverses encode with the same password; both give "" on failure.
 */
public class PBECoder {

    private static final String ALGORITHM = "PBEWithMD5AndDES";
    /**
     * Changing the salt or the iteration count makes every value already stored unreadable.
     */
    private static final byte[] SALT = {0x53, 0x4e, 0x2d, 0x45, 0x42, 0x55, 0x59, 0x21};
    private static final int ITERATIONS = 100;

    private PBECoder() {
    }

    private static Cipher cipher(String password, int mode) throws Exception {
        KeySpec keySpec = new PBEKeySpec(password.toCharArray());
        SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, key, new PBEParameterSpec(SALT, ITERATIONS));
        return cipher;
    }

    public static String encode(String password, String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] out = cipher(password, Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypty(String password, String data) {
        // An empty input is treated like null, so an unset preference decodes to "".
        if (data == null || data.length() == 0) {
            return "";
        }
        try {
            byte[] out = cipher(password, Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
