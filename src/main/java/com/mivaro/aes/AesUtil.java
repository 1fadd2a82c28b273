package com.mivaro.aes;

import com.mivaro.org.HexCodec;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密、解密
 */
public class AesUtil
{
    /*
     * The key and offset stand in this source as 16-character placeholders, not as Base64 text:
     * they are read as their 16 bytes. The callers hand in and get back plain text (UTF-8).
     */

    /**
     * 加密
     * 
     * @param content
     * @return
     * @throws SecurityException
     */
    public static String encrypt(String content) throws SecurityException
    {
        return toUrlSafe(HexCodec.encodeToString(AesUtil.crypt(content.getBytes(StandardCharsets.UTF_8), "YOUR_AES_KEY_16B".getBytes(),
                "YOUR_AES_IV_16BY".getBytes(), Cipher.ENCRYPT_MODE)));
    }

    /**
     * 解密
     * 
     * @param encryptData
     * @return
     * @throws SecurityException
     */
    public static String decrypt(String encryptData) throws SecurityException
    {
        return new String(AesUtil.crypt(HexCodec.decode(fromUrlSafe(encryptData)), "YOUR_AES_KEY_16B".getBytes(),
                "YOUR_AES_IV_16BY".getBytes(), Cipher.DECRYPT_MODE), StandardCharsets.UTF_8);
    }

    /**
     * 加密、解密
     * 
     * @param content
     * @param key
     * @param offset
     * @param mode
     *            参照Cipher.ENCYPT/DECRYPT
     * @return
     * @throws SecurityException
     */
    public static byte[] crypt(byte[] content, byte[] key, byte[] offset, int mode) throws SecurityException
    {
        try
        {
            if (key == null || key.length != 16)
            {
                throw new IllegalArgumentException("AES key length must be 128 bit");
            }

            if (mode != Cipher.DECRYPT_MODE && mode != Cipher.ENCRYPT_MODE)
            {
                throw new IllegalArgumentException("AES mode must be Cipher.DECRYPT_MODE or Cipher.ENCRYPT_MODE");
            }

            SecretKeySpec SKeySpec = new SecretKeySpec(key, "AES");

            // 偏移量
            IvParameterSpec ivParameterSpec = new IvParameterSpec(offset);

            // 使用CBC模式 ，需要设置偏移量，PKCS5Padding填充方式
            Cipher encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            encryptCipher.init(mode, SKeySpec, ivParameterSpec);

            return encryptCipher.doFinal(content);

        }
        catch (Exception e)
        {
            throw new SecurityException(e);
        }
    }

    /**
     * 字符替换转义 +(加号) => (左括号) <br>
     * /(右斜线) => )(右括号) <br>
     * =(等于号) => *(星号)
     * 
     * @param encoder
     * @return
     */
    private static String toUrlSafe(String encoder)
    {
        return encoder.replace("+", "(").replace("/", ")").replace("=", "*");
    }

    /**
     * 字符还原 (左括号 => +(加号) <br>
     * )(右括号 => /(右斜线) <br>
     * *(星号) => =(等于号)
     * 
     * 将转义后的字符串，还原为正常显示的加密字符,以便进行AES解密
     * 
     * @param encoder
     * @return
     */
    private static String fromUrlSafe(String encoder)
    {
        return encoder.replace("(", "+").replace(")", "/").replace("*", "=");
    }

}
