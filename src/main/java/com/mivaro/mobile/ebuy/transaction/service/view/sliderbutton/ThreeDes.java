package com.mivaro.mobile.ebuy.transaction.service.view.sliderbutton;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES (ECB, PKCS5 padding) with a 24 character key, the text in Base64.
 */
public class ThreeDes {

    /**
     * @param mode 1 encrypts data; any other value decrypts Base64 data
     */
    public static String encrypt(String key, String data, int mode) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                factory.generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))));
        if (mode == 1) {
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        }
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
    }
}
