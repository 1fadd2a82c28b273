package com.mivaro.oneplayer.utils.encryptutils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple-DES for data the player keeps on the device (Base64 text). The key index chooses one of
 * the player's own keys.
 */
public class ThreeDESUtil {
    private static final String KEY_BASE = "oneplayer-local-store-key";

    private static byte[] key(int index) {
        byte[] base = (KEY_BASE + index).getBytes(StandardCharsets.UTF_8);
        byte[] key = new byte[24];
        for (int i = 0; i < key.length; i++) {
            key[i] = base[i % base.length];
        }
        return key;
    }

    private static Cipher cipher(int mode, int index) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key(index))));
        return cipher;
    }

    /**
     * Encrypts text; null when it fails.
     */
    public static String Encode(String text, int index) {
        if (text == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, index).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decrypts what Encode made with the same index; null when it fails.
     */
    public static String Decode(String text, int index) {
        if (text == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, index).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
